/*
 * Plugin callback that logs a failed login and reads the integer code and string detail from the
 * message's Bundle payload; a null payload would throw NullPointerException.
 */
package com.branovex.auth;

import android.os.Bundle;

import cn.egame.terminal.droidplugin.aidl.HostMessage;
import cn.egame.terminal.droidplugin.aidl.PluginCallbackStub;

import com.branovex.plugin.PluginLogger;

/**
 * @Desc login failed Plugin-Side Callback
 */
final class LoginFailureListener extends PluginCallbackStub {

	@Override
	public final void onPluginEvent(HostMessage msg) {
		PluginLogger.log("EgameUserManager", "login failed");
		Bundle data = (Bundle) msg.payload;
		Integer errCode = data.getInt("code");
		String detail = data.getString("detail");
	}
}
