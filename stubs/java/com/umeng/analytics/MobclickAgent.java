package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng analytics SDK's MobclickAgent (a server-backed service, not served by a
 * registry): logs each call and its values under the tag "MobclickAgent"; sends nothing.
 */
public class MobclickAgent {

	public enum EScenarioType {
		E_DUM_GAME
	}

	public static void onEvent(Context context, String eventId) {
		Log.i("MobclickAgent", "onEvent " + eventId);
	}
}
