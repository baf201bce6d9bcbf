package cn.uc.gamesdk;

import android.app.Activity;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the UC game SDK (a sign-in and billing service): no account and no payment. It
 * logs each call with its parameters under the tag "UCGameSdk" and answers through the receivers'
 * {@link Subscribe} methods: init 1 (2 without gameParams), login 4 with a session id (5 after a
 * failed init), logout 13, exit 15; pay always ends unpaid: 7 (order created) then 8 (user left
 * the pay screen).
 */
public class UCGameSdk {
	private static final String TAG = "UCGameSdk";
	private static final UCGameSdk sdk = new UCGameSdk();

	private final Set<SDKEventReceiver> receivers = new LinkedHashSet<SDKEventReceiver>();
	private boolean initCalled;
	private boolean inited;

	public static UCGameSdk defaultSdk() {
		return sdk;
	}

	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		if (receiver != null) {
			receivers.add(receiver);
		}
	}

	public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.remove(receiver);
	}

	public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
		check(activity, "initSdk", params);
		initCalled = true;
		inited = params != null && params.get("gameParams") != null;
		if (inited) {
			post(1, null);
		} else {
			post(2, "gameParams missing");
		}
	}

	public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		checkInited(activity, "login", params);
		if (inited) {
			// This answers at once with a random session id, where the real SDK first shows its
			// own login screen.
			post(4, "sid_" + UUID.randomUUID().toString().replace("-", ""));
		} else {
			post(5, "init failed");
		}
	}

	public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		checkInited(activity, "pay", params);
		float amount = Float.parseFloat(String.valueOf(params.get("amount", "0")));
		OrderInfo order = new OrderInfo(UUID.randomUUID().toString().replace("-", ""), amount, 0, "");
		post(7, order);
		post(8, order);
	}

	/**
	 * This only logs and checks the call, whereas the real SDK passes the role data on to its
	 * service.
	 */
	public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
		checkInited(activity, "submitRoleData", params);
	}

	public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		checkInited(activity, "logout", params);
		post(13, null);
	}

	public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		checkInited(activity, "exit", params);
		post(15, "exit");
	}

	private void check(Activity activity, String call, SDKParams params) throws AliLackActivityException {
		Log.i(TAG, call + " " + describe(params));
		if (activity == null) {
			throw new AliLackActivityException();
		}
	}

	private void checkInited(Activity activity, String call, SDKParams params)
			throws AliLackActivityException, AliNotInitException {
		check(activity, call, params);
		if (!initCalled) {
			throw new AliNotInitException();
		}
	}

	private static String describe(SDKParams params) {
		if (params == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<String, Object> e : params.entrySet()) {
			Object v = e.getValue();
			sb.append(sb.length() > 1 ? ", " : "").append(e.getKey()).append('=').append(v)
					.append(v == null ? "" : " (" + v.getClass().getSimpleName() + ")");
		}
		return sb.append('}').toString();
	}

	private void post(int event, Object data) {
		for (SDKEventReceiver receiver : new LinkedHashSet<SDKEventReceiver>(receivers)) {
			for (Method method : receiver.getClass().getDeclaredMethods()) {
				Subscribe subscribe = method.getAnnotation(Subscribe.class);
				if (subscribe == null || subscribe.event() != event) {
					continue;
				}
				try {
					method.setAccessible(true);
					if (method.getParameterTypes().length == 0) {
						method.invoke(receiver);
					} else {
						method.invoke(receiver, data);
					}
				} catch (Exception e) {
					Log.e(TAG, "event " + event + " failed", e);
				}
			}
		}
	}
}
