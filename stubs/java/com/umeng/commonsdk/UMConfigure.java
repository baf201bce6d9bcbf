package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng SDK's UMConfigure (a server-backed service, not served by a registry):
 * logs each call and its values under the tag "UMConfigure"; sends nothing.
 */
public class UMConfigure {
	public static final int DEVICE_TYPE_PHONE = 1;

	public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
		Log.i("UMConfigure", "init " + appKey + ", " + channel + ", " + deviceType + ", " + pushSecret);
	}

	public static void setLogEnabled(boolean enabled) {
		Log.i("UMConfigure", "setLogEnabled " + enabled);
	}
}
