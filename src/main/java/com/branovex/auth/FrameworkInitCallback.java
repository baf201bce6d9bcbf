/*
 * Receives the result of the plugin framework's start-up and decides whether plugin initialisation
 * may go on. On success it also checks that PluginManagerClient reports ready before calling
 * EgameUserManager.startPluginInit with the stored manager and context. A client that is not ready
 * and an outright failure both send pluginEnvironmentInitFailed to the host and log the failure.
 */
package com.branovex.auth;

import android.content.Context;

import cn.egame.terminal.common.EgameLog;
import cn.egame.terminal.droidplugin.FrameworkInitListener;
import cn.egame.terminal.droidplugin.binder.PluginManagerClient;
import cn.egame.terminal.droidplugin.client.HostMsgClient;
import com.branovex.plugin.PluginEvents;
import com.branovex.plugin.PluginLogger;

final class FrameworkInitCallback implements FrameworkInitListener {

	FrameworkInitCallback(EgameUserManager manager,Context context) {
		this.manager = manager;
		this.context = context;
	}
	
	private EgameUserManager manager;
	private Context context;

	@Override
	public final void onSuccess() {

		// A success callback is not enough on its own: if the client is not ready, the same
		// failure event as onFailure is sent and startPluginInit is not called.
		if (PluginManagerClient.getInstance().isReady()) {
			EgameLog.debug("jdoe", "framework has inited");
			PluginLogger.info("EgameUserManager", "framework has inited");
			EgameUserManager.startPluginInit(manager, context);
		} else {
			EgameLog.debug("jdoe", "framework has not success");
			HostMsgClient.sendEvent(context, PluginEvents.pluginEnvironmentInitFailed, null);
			PluginLogger.info("EgameUserManager", "framework inited failed");
		}
	}
	
	@Override
	public final void onFailure() {
		EgameLog.debug("jdoe", "framework inited failed");
		HostMsgClient.sendEvent(context, PluginEvents.pluginEnvironmentInitFailed, null);
		PluginLogger.info("EgameUserManager", "framework inited failed");
	}
}
