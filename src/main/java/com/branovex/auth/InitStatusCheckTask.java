/*
 * Checks whether the message service has connected, then either starts the login, schedules
 * another check or gives up.
 */
package com.branovex.auth;

import cn.egame.terminal.common.EgameLog;
import com.branovex.plugin.PluginLogger;

final class InitStatusCheckTask implements Runnable {
	private EgameUserManager manager;

	InitStatusCheckTask(EgameUserManager egameUserManager) {
		this.manager = egameUserManager;
	}

	@Override
	public final void run() {
		// pluginBound is set true by RegisterCallback.onConnected. When it is set, sendLogin runs
		// before the progress dialog is dismissed.
		if (manager.pluginBound) {
			manager.retryDelay = 1;
			PluginLogger.info("EgameUserManager", "check Init Status Installed !");
			manager.sendLogin(manager.context, manager.cpClientId);
			if (manager.progressDialog != null)
				manager.progressDialog.dismiss();
		} else {
			// If retryDelay grows only through the doubling in RegisterCallback.onDisconnected,
			// its values run 1, 2, 4, 8, 16. So 16 is the first value that stops the retries.
			if (manager.retryDelay < 15) {
				PluginLogger.info("EgameUserManager", "check Init Status Again!");
				manager.checkInitStatus();
			} else {
				EgameLog.debug("jdoe", "\u91cd\u8fde\u6b21\u6570\uff1a" + manager.retryDelay);
				manager.retryDelay = 1;
				PluginLogger.info("EgameUserManager", "check Init Status Failed!");
				// On giving up, the plugin is cleared, the callback receives -1, and the delay
				// goes back to 1 for a later attempt.
				EgameUserManager.clearPlugin(manager.context);
				if (manager.callback != null)
					manager.callback.onFailed(-1);
				if (manager.progressDialog != null)
					manager.progressDialog.dismiss();
			}
		}
	}
}
