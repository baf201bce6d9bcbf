package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

/**
 * Stand-in for the Umeng game analytics agent (a server-backed service, not served by a
 * registry): logs each call and its values under the tag "UMGameAgent"; sends nothing.
 */
public class UMGameAgent {
	private static final String TAG = "UMGameAgent";

	public static void setScenarioType(Context context, MobclickAgent.EScenarioType type) {
		Log.i(TAG, "setScenarioType " + type);
	}

	public static void init(Context context) {
		Log.i(TAG, "init " + context.getPackageName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause");
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume");
	}

	/**
	 * Takes ints for money and price, where Umeng takes doubles.
	 */
	public static void pay(int money, String item, int number, int price, int source) {
		Log.i(TAG, "pay " + money + ", " + item + ", " + number + ", " + price + ", " + source);
	}

	public static void buy(String item, int number, int price) {
		Log.i(TAG, "buy " + item + ", " + number + ", " + price);
	}

	public static void startLevel(String level) {
		Log.i(TAG, "startLevel " + level);
	}

	public static void failLevel(String level) {
		Log.i(TAG, "failLevel " + level);
	}

	public static void finishLevel(String level) {
		Log.i(TAG, "finishLevel " + level);
	}
}
