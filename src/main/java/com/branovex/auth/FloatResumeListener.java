/*
 * Counterpart of FloatPauseListener: on a plugin event it posts a FloatResumeTask, which hides the
 * float view's red dot.
 */
package com.branovex.auth;

import cn.egame.terminal.droidplugin.aidl.HostMessage;
import cn.egame.terminal.droidplugin.aidl.PluginCallbackStub;
import com.branovex.usersdk.floatview.FloatViewConfig;

final class FloatResumeListener extends PluginCallbackStub {
	
	private EgameUserManager manager;
	
	FloatResumeListener(EgameUserManager egameUserManager) {
		this.manager = egameUserManager;
	}

	@Override
	public final void onPluginEvent(HostMessage result) {
		// Same gate as the pause listener: when either flag is false, the event is ignored and
		// nothing is posted.
		if (FloatViewConfig.isHideZoneClear && EgameUserManager.loggedIn)
			manager.mainHandler.post(new FloatResumeTask());
	}
}
