package com.branovex.plugin;

import android.util.Log;

/**
 * 插件日志: log and info only in debug mode, warn and error always.
 */
public final class PluginLogger {
	private static boolean debug = false;

	public static void setDebug(boolean on) {
		debug = on;
	}

	/**
	 * The caller builds the message even with debug off, so costly concatenation is paid either
	 * way.
	 */
	public static void log(String tag, String msg) {
		if (debug) {
			Log.d(tag, msg);
		}
	}

	public static void info(String tag, String msg) {
		if (debug) {
			Log.i(tag, msg);
		}
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
