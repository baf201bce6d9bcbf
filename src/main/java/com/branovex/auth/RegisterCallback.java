/*
 * Reacts to the message-service connection going up or down. On connect it marks the manager
 * bound, resets retryDelay to 1 and sends the configuration, metadata and package info messages.
 * It then registers one listener per message code. On disconnect it hides the float view, clears
 * pluginBound and posts a DelayedConnectTask after a doubled delay. pluginBound is the flag
 * InitStatusCheckTask polls.
 */
package com.branovex.auth;

import cn.egame.terminal.droidplugin.aidl.HostMessage;
import cn.egame.terminal.droidplugin.client.ConnectListener;
import cn.egame.terminal.droidplugin.client.HostMsgClient;
import com.branovex.plugin.PluginLogger;
import com.branovex.usersdk.floatview.FloatViewController;

final class RegisterCallback implements ConnectListener {
	final EgameUserManager manager;

	RegisterCallback(EgameUserManager egameUserManager) {
		this.manager = egameUserManager;
	}

	@Override
	public final void onConnected() {
		// The float view is shown on connect only if a user is already logged in.
		if (EgameUserManager.loggedIn)
			FloatViewController.show(manager.context);
		manager.pluginBound = true;
		manager.retryDelay = 1;
		HostMessage configuration = PluginMsgFactory.createConfigurationMessage(manager.context);
		HostMsgClient.getInstance().sendMessage(configuration);
		HostMessage metaDataMessage = PluginMsgFactory.buildMetaDataMessage(manager.context);
		// Metadata and package info may be null, and then that message is skipped. The
		// configuration message is always sent.
		if(metaDataMessage!=null)
			HostMsgClient.getInstance().sendMessage(metaDataMessage);
		HostMessage packageMessage = PluginMsgFactory.createPackageInfoMessage(manager.context);
		if(packageMessage!=null)
			HostMsgClient.getInstance().sendMessage(packageMessage);

		PluginLogger.info("EgameUserManager", "send register call back info !!");
		// Listeners are registered after the setup messages, and each connect registers fresh
		// instances. Codes 300 to 302 go to the login listeners, and 201 to 207 go to the float
		// view, tips and child id listeners.
		HostMsgClient.getInstance().registerListener(new HostMessage(300, null), new LoginSuccessListener(manager));
		HostMsgClient.getInstance().registerListener(new HostMessage(301, null), new LoginFailureListener());
		HostMsgClient.getInstance().registerListener(new HostMessage(302, null), new LoginCancelListener());
		HostMsgClient.getInstance().registerListener(new HostMessage(201, null), new FloatShowListener(manager));
		HostMsgClient.getInstance().registerListener(new HostMessage(202, null), new FloatShowNowListener(manager));
		HostMsgClient.getInstance().registerListener(new HostMessage(203, null), new TipsListener(manager));
		HostMsgClient.getInstance().registerListener(new HostMessage(207, null), new ChildIdListener(manager));
		HostMsgClient.getInstance().registerListener(new HostMessage(205, null), new FloatPauseListener(manager));
		HostMsgClient.getInstance().registerListener(new HostMessage(206, null), new FloatResumeListener(manager));
	}

	@Override
	public final void onDisconnected() {
		FloatViewController.hide(manager.context);
		manager.pluginBound = false;
		// Double the delay (in seconds) before the next reconnect attempt
		manager.retryDelay = (manager.retryDelay << 1);
		// Example: after a connect resets retryDelay to 1, the first disconnect waits 2000 ms, the
		// next 4000 ms, then 8000 ms.
		manager.delayHandler.postDelayed(new DelayedConnectTask(this),manager.retryDelay * 1000);
	}
}
