package com.branovex.auth;

import cn.egame.terminal.droidplugin.message.HostMessage;
import cn.egame.terminal.droidplugin.message.HostMessageListener;
import com.branovex.usersdk.floatview.FloatViewConfig;

final class FloatPauseListener extends HostMessageListener {
	private EgameUserManager manager;
	
	FloatPauseListener(EgameUserManager EgameUserManager) {
		this.manager = EgameUserManager;
	}

	@Override
	public final void onMessage(HostMessage result) {
		if (FloatViewConfig.isHideZoneClear && EgameUserManager.loggedIn)
			manager.mainHandler.post(new FloatPauseTask());
	}
}
