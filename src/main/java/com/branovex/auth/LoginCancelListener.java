package com.branovex.auth;

import cn.egame.terminal.droidplugin.message.HostMessage;
import cn.egame.terminal.droidplugin.message.HostMessageListener;
import com.branovex.plugin.PluginLogger;

final class LoginCancelListener extends HostMessageListener {
	
	
	@Override
	public final void onMessage(HostMessage data) {
		PluginLogger.info("EgameUserManager", "login cancel");
	}
}
