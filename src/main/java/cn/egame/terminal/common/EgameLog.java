package cn.egame.terminal.common;

import android.util.Log;

/**
 * SDK log: debug and log print only while debug is on (EGAME_SDK_DEBUG), warn always.
 */
public final class EgameLog {
	public static boolean debug = false;

	public static void debug(String tag, String msg) {
		if (debug) {
			Log.d(tag, msg);
		}
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}

	/**
	 * With no args the format prints as is, so a stray % in it cannot make String.format throw.
	 */
	public static void log(String tag, String format, Object... args) {
		if (debug) {
			Log.i(tag, args.length == 0 ? format : String.format(format, args));
		}
	}
}
