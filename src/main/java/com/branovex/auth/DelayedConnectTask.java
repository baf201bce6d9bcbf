/*
 * Runnable that reconnects the plugin message client with the manager's pluginCallback; the log
 * shows retryDelay in milliseconds, but the task itself reconnects as soon as it runs.
 */
package com.branovex.auth;

import cn.egame.terminal.droidplugin.client.HostMsgClient;

import com.branovex.plugin.PluginLogger;

/** 延时重连接任务 */
final class DelayedConnectTask implements Runnable {
	private RegisterCallback owner;

	DelayedConnectTask(RegisterCallback o) {
		owner = o;
	}

	@Override
	public final void run() {
		PluginLogger.log("EgameUserManager", 
				"wait " + (owner.manager.retryDelay * 1000));
		HostMsgClient.getInstance().reconnect(owner.manager.pluginCallback);
	}
}
