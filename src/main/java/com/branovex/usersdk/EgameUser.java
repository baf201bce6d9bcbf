/*
 * Static entry points the game calls from its Application and Activity lifecycle, each forwarding
 * to the EgameUserManager singleton or to the plugin bootstrap. Most public hooks first reject a
 * null argument with IllegalArgumentException. applicationAttachContext prepares the plugin
 * bootstrap before attaching the context. applicationOnCreate sets debug logging before
 * initialising the manager.
 */
package com.branovex.usersdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.egame.terminal.common.EgameLog;
import cn.egame.terminal.droidplugin.PluginBootstrap;

import com.branovex.auth.EgameUserManager;
import com.branovex.plugin.PluginLogger;

public class EgameUser implements EgameUserKeep {

	public static void applicationAttachContext(Context app) {
		if (app == null) {
			throw new IllegalArgumentException("Params Exception. Wrong params ,please check again");
		}

		PluginBootstrap.prepare();
		PluginBootstrap.attachContext(app);
	}

	public static void applicationOnCreate(Context gameApplication) {
		ApplicationInfo appInfo;

		try {
			// Reads the EGAME_SDK_DEBUG manifest meta-data flag; Bundle.getBoolean gives false
			// when the key is absent, and any lookup failure is printed and leaves the flag as it
			// was.
			appInfo = gameApplication.getPackageManager().getApplicationInfo(
					gameApplication.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo != null) {
				if (appInfo.metaData != null) {
					EgameLog.debug = appInfo.metaData.getBoolean("EGAME_SDK_DEBUG");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even after a failed lookup, so the plugin logger always follows EgameLog.debug.
		PluginLogger.setDebug(EgameLog.debug);
		EgameUserManager.getInstance().init(gameApplication);

	}

	/**
	 * Each activity hook forwards to exactly one manager call: onCreate to checkMsgService,
	 * onDestroy to sendPause, onPause to sendResume, onResume to attachActivity.
	 */
	public static void onCreate(Activity activity) {
		if (activity == null) {
			throw new IllegalArgumentException("Params Exception. Wrong params ,please check again");
		}
		EgameUserManager.getInstance().checkMsgService(activity);
	}

	public static void onDestroy(Activity activity) {
		if (activity == null) {
			throw new IllegalArgumentException("Params Exception. Wrong params ,please check again");
		}
		EgameUserManager egameUserManager = EgameUserManager.getInstance();
		egameUserManager.sendPause();
	}

	public static void onPause(Activity activity) {
		if (activity == null) {
			throw new IllegalArgumentException("Params Exception. Wrong params ,please check again");
		}
		EgameUserManager egameUserManager = EgameUserManager.getInstance();
		egameUserManager.sendResume();
	}

	public static void onResume(Activity activity) {
		if (activity == null) {
			throw new IllegalArgumentException("Params Exception. Wrong params ,please check again");
		}
		EgameUserManager.getInstance().attachActivity(activity);
	}

	public static void exit() {
		EgameUserManager egameUserManager = EgameUserManager.getInstance();
		egameUserManager.notifyMsgReady();
	}

	/**
	 * These protected accessors are reachable from this package and from subclasses; they read or
	 * set state on the manager singleton.
	 */
	protected static String getUid() {
		return EgameUserManager.getInstance().getUid();
	}
	
	protected static String getToken(){
		return EgameUserManager.getInstance().getToken();
	}
	
	protected static void startActivityWithMode(int mode){
		EgameUserManager.getInstance().setMode(mode);
	}

	protected static void checkAuthState(UserAuthStatusListener listener){
		EgameUserManager.getInstance().showAuthDialog(listener);
	}

	public static void startLogin(Activity activity, String lastUid, CallBackListener cl) {
		// TextUtils.isEmpty rejects both a null and an empty lastUid.
		if (activity == null || TextUtils.isEmpty(lastUid)) {
			throw new IllegalArgumentException("Params Exception. Wrong params ,please check again");
		}
		
		EgameUserManager.getInstance().login(activity, lastUid, cl);
	}

}
