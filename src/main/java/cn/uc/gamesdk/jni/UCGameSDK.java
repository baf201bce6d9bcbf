/*
 * Static methods that turn JSON parameter strings into SDKParams through buildParams and forward
 * them to the game SDK singleton; results arrive later as events on CallbackReceiver. initSDK must
 * run first, because it stores the activity that every other method uses, registers the receiver
 * and posts SDK initialization to the UI thread. login, pay and exit also post their SDK call to
 * the UI thread, while submitRoleData and logout call the SDK on the caller's thread.
 * setPullupInfo only takes effect if it is called before the initialization runnable runs.
 */
package cn.uc.gamesdk.jni;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class UCGameSDK {
	private static SDKEventReceiver sReceiver = null;
	/**
	 * Set by initSDK and used both as the SDK's activity argument and for runOnUiThread, so
	 * calling any other method before initSDK throws NullPointerException.
	 */
	static Activity sGameActivity;
	private static String sPullUpInfo;

	public static void setPullupInfo(String pullupInfo) {
		sPullUpInfo = pullupInfo;
	}

	public static void initSDK(Activity activity) {
		sGameActivity = activity;
		sReceiver = new CallbackReceiver();
		UCGameSdk.defaultSdk().registerSDKEventReceiver(sReceiver);
		sGameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// 创建初始化所需要的参数对象
				try {
					ParamInfo gameParamInfo = new ParamInfo();
					gameParamInfo.setCpId(0);
					// 替换为平台分配的游戏ID
					gameParamInfo.setGameId(0);
					gameParamInfo.setServerId(0);
					gameParamInfo.setEnablePayHistory(false);
					gameParamInfo.setEnableUserChange(false);
					gameParamInfo.setOrientation(UCOrientation.PORTRAIT);

					SDKParams sdkParams = new SDKParams();
					// The ParamInfo travels inside SDKParams under the gameParams key, and
					// pullup_info is added only when setPullupInfo supplied a non-empty string.
					sdkParams.put("gameParams", gameParamInfo);

					if (!TextUtils.isEmpty(sPullUpInfo)) {
						sdkParams.put("pullup_info", sPullUpInfo);
					}

					Log.v("DEBUG_UC_SDK", "UCGameSdk.defaultSdk().initSdk");

					// 调用SDK初始化接口
					UCGameSdk.defaultSdk().initSdk(sGameActivity, sdkParams);
				} catch (AliLackActivityException e) {
					// Only the missing-activity exception is caught here; it is logged and
					// swallowed, and this method makes no JniCallback call itself.
					Log.e("DEBUG_UC_SDK", "AliLackActivityException...");
					e.printStackTrace();
				}
			}
		});
	}

	public static void unInitSDK() {
		// Unregisters the receiver created by initSDK; if initSDK never ran, this passes null.
		UCGameSdk.defaultSdk().unregisterSDKEventReceiver(sReceiver);
	}

	static String Login_string = null;

	public static void login(String str_param) {
		// Also stored in a static; the UI thread builds from this call's own argument.
		Login_string = str_param;
		sGameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// buildParams returns null for an empty argument, and that null is passed to the
				// SDK login call unchanged.
				SDKParams sdkParams = buildParams(str_param);
				try {
					Log.v("DEBUG_UC_SDK",
							"login UCGameSdk.defaultSdk().login");
					UCGameSdk.defaultSdk().login(sGameActivity, sdkParams);
				} catch (AliLackActivityException e) {
					Log.e("DEBUG_UC_SDK", "login AliLackActivityException");
					e.printStackTrace();
				} catch (AliNotInitException e) {
					Log.e("DEBUG_UC_SDK", "login AliNotInitException");
					e.printStackTrace();
				}
			}
		});
	}

	static String Pay_string = null;

	public static void pay(String str_param) {
		Pay_string = str_param;
		sGameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SDKParams sdkParams = buildParams(str_param);
				// An empty argument gives null params, and in that case pay makes no SDK call at
				// all.
				if (sdkParams != null) {
					try {
						UCGameSdk.defaultSdk().pay(sGameActivity, sdkParams);
					} catch (AliLackActivityException e) {
						e.printStackTrace();
					} catch (AliNotInitException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	public static void submitRoleData(String str_param) {
		SDKParams sdkParams = buildParams(str_param);
		if (sdkParams != null) {
			// roleCTime is read with "0" as the default and stored back as a long, so a value that
			// is not a decimal integer makes Long.parseLong throw NumberFormatException out of
			// this method.
			String roleCTime = sdkParams.get("roleCTime", "0");
			sdkParams.put("roleCTime", Long.parseLong(roleCTime));
			try {
				UCGameSdk.defaultSdk().submitRoleData(sGameActivity, sdkParams);
			} catch (AliNotInitException e) {
				e.printStackTrace();
			} catch (AliLackActivityException e) {
				e.printStackTrace();
			}
		}
	}

	public static void logout(String str_param) {
		// Unlike login and pay, logout calls the SDK on the caller's thread and passes null params
		// for an empty argument.
		SDKParams sdkParams = buildParams(str_param);
		try {
			UCGameSdk.defaultSdk().logout(sGameActivity, sdkParams);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}

	static String Exit_String = null;

	public static void exit(String str_param) {
		Exit_String = str_param;
		sGameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Builds from this call's own argument, stored above as login and pay store theirs.
				final SDKParams sdkParams = buildParams(str_param);
				// This inner post is made from the UI thread, where Activity.runOnUiThread runs
				// the runnable at once, so exit is called within the same UI-thread turn.
				sGameActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							UCGameSdk.defaultSdk().exit(sGameActivity, sdkParams);
						} catch (AliLackActivityException e) {
							e.printStackTrace();
						} catch (AliNotInitException e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
	}

	/**
	 * Copies every top-level key of a JSON object string into a new SDKParams and widens Integer
	 * values to long. For example, {"amount":100,"name":"x"} gives amount=100L and name="x", while
	 * Double, String and nested objects pass through unchanged. Null or empty input returns null,
	 * and text that is not valid JSON returns an empty SDKParams, because the exception is caught
	 * after that object was created.
	 */
	static SDKParams buildParams(String str_param) {
		SDKParams exSdkParams = null;
		if (!TextUtils.isEmpty(str_param)) {
			exSdkParams = new SDKParams();

			try {
				JSONObject jsonObj = new JSONObject(str_param);
				@SuppressWarnings("unchecked")
				Iterator<String> it = jsonObj.keys();
				while (it.hasNext()) {
					String key = it.next();
				
					Object value = jsonObj.get(key);
					// SDK需要long类型的整数值
					if (value instanceof Integer)
						value = (long)((Integer)value).intValue();
					exSdkParams.put(key, value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return exSdkParams;
	}
}
