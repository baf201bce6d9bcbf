/*
 * Turns any plugin event into a ChildIdTask posted on the manager's mainHandler. The message
 * payload is never read, so every event has the same effect.
 */
package com.branovex.auth;

import cn.egame.terminal.droidplugin.aidl.HostMessage;
import cn.egame.terminal.droidplugin.aidl.PluginCallbackStub;

final class ChildIdListener extends PluginCallbackStub {
	final EgameUserManager manager;
	ChildIdListener(EgameUserManager egameUserManager) {
		this.manager = egameUserManager;
	}

	@Override
	public final void onPluginEvent(HostMessage result) {
		manager.mainHandler.post(new ChildIdTask(this));
	}
}
