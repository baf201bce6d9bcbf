package com.branovex.auth;

import cn.egame.terminal.droidplugin.message.HostMessage;
import cn.egame.terminal.droidplugin.message.HostMessageListener;

final class ChildIdListener extends HostMessageListener {
	final EgameUserManager manager;
	ChildIdListener(EgameUserManager egameUserManager) {
		this.manager = egameUserManager;
	}

	@Override
	public final void onMessage(HostMessage result) {
		manager.mainHandler.post(new ChildIdTask(this));
	}
}
