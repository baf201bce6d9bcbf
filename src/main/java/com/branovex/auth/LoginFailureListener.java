package com.branovex.auth;

import android.os.Bundle;

import cn.egame.terminal.droidplugin.message.HostMessage;
import cn.egame.terminal.droidplugin.message.HostMsgObserver;

import com.branovex.plugin.PluginLogger;

/**
 * @Desc login failed Plugin-Side Callback
 */
final class LoginFailureListener extends HostMsgObserver {

	@Override
	public final void onMessage(HostMessage msg) {
		PluginLogger.log("EgameUserManager", "login failed");
		// The code and detail values are read and then dropped, and no callback is notified.
		Bundle data = (Bundle)msg.obj;
		Integer errCode = data.getInt("code");
		String detail = data.getString("detail");
	}
}
