/*
 * Listener that RegisterCallback registers for message code 302. It only logs the cancellation and
 * calls back nothing.
 */
package com.branovex.auth;

import cn.egame.terminal.droidplugin.aidl.HostMessage;
import cn.egame.terminal.droidplugin.aidl.PluginCallbackStub;
import com.branovex.plugin.PluginLogger;

final class LoginCancelListener extends PluginCallbackStub {
	
	
	@Override
	public final void onPluginEvent(HostMessage data) {
		PluginLogger.info("EgameUserManager", "login cancel");
	}
}
