package cn.egame.terminal.droidplugin;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the plugin framework's early bootstrap (loading APKs as plugins is what no served
 * package does): it only logs that the host prepared it and which context it attached.
 */
public class PluginBootstrap {
	public static void prepare() {
		Log.i("PluginFramework", "bootstrap prepared");
	}

	public static void attachContext(Context context) {
		Log.i("PluginFramework", "bootstrap attached to " + context.getPackageName());
	}
}
