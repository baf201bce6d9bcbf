package cn.egame.terminal.sdk.log;

import android.util.Log;

/**
 * Stand-in for the egame data agent's BaseLog (a reporting service): keeps and logs the host that
 * events would be reported to; sends nothing.
 */
public class BaseLog {
	static String hostUrl;

	public static void setHostUrl(String url) {
		hostUrl = url;
		Log.i("EgameAgent", "setHostUrl " + url);
	}
}
