/*
 * Runnable that logs and then calls manager.init with the stored context, running the user SDK
 * initialisation again on whatever handler it is posted to.
 */
package com.branovex.auth;

import android.content.Context;

import com.branovex.plugin.PluginLogger;

final class ReinitTask implements Runnable {
	private EgameUserManager manager;
	private Context context;
	
	ReinitTask(EgameUserManager egameUserManager,Context context){
		this.manager = egameUserManager;
		this.context = context;
	}

	@Override
	public final void run() {
		PluginLogger.info("EgameUserManager", "re initUserSdk");
		manager.init(context);
	}
}
