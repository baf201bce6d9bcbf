package cn.egame.terminal.sdk.log;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * Stand-in for the egame data agent (a reporting service): logs each event with its extras and
 * ids under the tag "EgameAgent"; sends nothing.
 */
public class EgameAgent {

	public static void onEvent(Context context, String eventId, HashMap extra, String module, String clientId, String channel) {
		Log.i("EgameAgent", "onEvent " + eventId + " " + extra + " module=" + module + " clientId=" + clientId
				+ " channel=" + channel + " host=" + BaseLog.hostUrl);
	}
}
