/*
 * Plugin callback for a successful login. It copies authCode, token and uid from the Bundle
 * payload into the manager and marks the user as logged in. It then saves uid, token and the
 * client id in one preferences file and finally passes authCode to the callback set by login.
 */
package com.branovex.auth;

import android.content.Context;
import android.os.Bundle;

import cn.egame.terminal.droidplugin.aidl.HostMessage;
import cn.egame.terminal.droidplugin.aidl.PluginCallbackStub;
import cn.egame.terminal.common.EgameLog;

import com.branovex.plugin.PluginLogger;
import com.branovex.usersdk.floatview.FloatViewConfig;

/**
 * @Desc 用户登录成功的消息监听器
 */
final class LoginSuccessListener extends PluginCallbackStub {
	
	private EgameUserManager manager;

	LoginSuccessListener(EgameUserManager m) {
		manager = m;
	}

	@Override
	public final void onPluginEvent(HostMessage msg) {
		PluginLogger.log("EgameUserManager", "listener catch token !");
		Bundle data = (Bundle) msg.payload;
		manager.authCode = data.getString("authCode");
		manager.token = data.getString("token");
		manager.uid = data.getString("uid");
		EgameLog.log("devuser", "收到登录成功消息uid:"+manager.uid);
		FloatViewConfig.isHideZoneClear = true;
		EgameUserManager.loggedIn = true;
		
		// Each value is written in its own committed edit, so the three writes run synchronously
		// one after another; manager.context and manager.callback must already have been set by
		// init or login.
		manager.context.getSharedPreferences("cn_egame_openapi_opt",
				Context.MODE_APPEND)
				.edit().putString("uid", manager.uid).commit();
		manager.context.getSharedPreferences("cn_egame_openapi_opt",
				Context.MODE_APPEND)
				.edit().putString("token", manager.token).commit();
		manager.context.getSharedPreferences("cn_egame_openapi_opt",
				Context.MODE_APPEND).edit()
				.putString("cp_clientid", manager.cpClientId).commit();
		manager.callback.onSuccess(manager.authCode);
	}
}
