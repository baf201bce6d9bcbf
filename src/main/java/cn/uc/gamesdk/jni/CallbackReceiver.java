/*
 * Forwards game SDK events to static JniCallback methods, with one private handler per subscribed
 * event number, so each event ends in a single JniCallback call with a plain string. The receiver
 * registers itself with the SDK singleton when it is constructed and unregisters in finalize. The
 * two events that carry an OrderInfo turn it into JSON text through dumpOrderInfo, and an empty
 * string is sent when there is no order.
 */
package cn.uc.gamesdk.jni;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.uc.gamesdk.UCGameSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class CallbackReceiver extends SDKEventReceiver {

	public CallbackReceiver() {
		UCGameSdk.defaultSdk().registerSDKEventReceiver(this);
	}

	@Subscribe(event = 1)
	private void onInitSucc() {
		// 初始化成功后的处理
		JniCallback.initSucc("UCGameSdk init success");
	}

	/**
	 * The data argument is not forwarded; JniCallback.initFailed always receives the same fixed
	 * text.
	 */
	@Subscribe(event = 2)
	private void onInitFailed(String data) {
		// 初始化失败后的处理
		JniCallback.initFailed("UCGameSdk init fail");
	}

	@Subscribe(event = 4)
	private void onLoginSucc(String sid) {
		// 登录成功后的处理
		JniCallback.loginSucc(sid);
	}

	@Subscribe(event = 5)
	private void onLoginFailed(String desc) {
		// 登录失败后的处理
		JniCallback.loginFailed(desc);
	}

	@Subscribe(event = 13)
	private void onLogoutSucc() {
		// 注销成功后的处理
		JniCallback.logoutSucc();
	}

	@Subscribe(event = 14)
	private void onLogoutFailed() {
		// 注销失败后的处理
		JniCallback.logoutFailed();
	}

	@Subscribe(event = 15)
	private void onExit(String desc) {
		JniCallback.exit(desc);
	}

	@Subscribe(event = 16)
	private void onExitCanceled(String desc) {
		// 退出取消后的处理
		JniCallback.exitCanceled(desc);
	}

	@Subscribe(event = 7)
	private void onCreateOrderSucc(OrderInfo orderInfo) {
		// 创建订单成功后，游戏的后续处理，返回orderId，金额等等
		JSONObject obj = dumpOrderInfo(orderInfo);
		if (obj != null)
			JniCallback.createOrderSucc(obj.toString());
		else
			JniCallback.createOrderSucc("");
	}

	@Subscribe(event = 8)
	private void onPayUserExit(OrderInfo orderInfo) {
		// 支付界面退出后，游戏的后续处理，返回orderId，金额等等
		JSONObject obj = dumpOrderInfo(orderInfo);
		if (obj != null)
			JniCallback.payUserExit(obj.toString());
		else
			JniCallback.payUserExit("");
	}

	/**
	 * Returns null for a null order or when a put throws JSONException; JSONObject.put drops a key
	 * whose value is null, so a null payWayName, for example, just leaves payWanName out of the
	 * output.
	 */
	private JSONObject dumpOrderInfo(OrderInfo orderInfo) {
		if (orderInfo != null) {
			JSONObject obj = new JSONObject();
			try {
				obj.put("orderId", orderInfo.getOrderId());
				obj.put("orderAmount", orderInfo.getOrderAmount());
				obj.put("payWay", orderInfo.getPayWay());
				obj.put("payWanName", orderInfo.getPayWayName());
				return obj;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Runs only when the garbage collector finalizes this object, so the timing of this
	 * unregistration is not decided here; UCGameSDK.unInitSDK unregisters the receiver explicitly.
	 */
	@Override
	public void finalize() {
		UCGameSdk.defaultSdk().unregisterSDKEventReceiver(this);
	}
}
