/*
 * Robolectric tests that drive UmengAnalytics through its static entry points and check what
 * reaches the analytics agents by reading the messages those agents log under the tags
 * ZombieDebug, UMConfigure, UMGameAgent and MobclickAgent. Each test first sets up an activity so
 * the helper has a context, then compares the logged messages either by membership or as an exact
 * ordered list. tearDown undoes the SDK init that MainActivity performs, so tests do not share
 * that state.
 */
package cn.callevex.CommonCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.uc.gamesdk.jni.UCGameSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UmengAnalyticsTest {

	@After
	public void tearDown() {
		// MainActivity's setup initialises the game SDK, and undoing it here keeps one test's SDK
		// state from leaking into the next.
		UCGameSDK.unInitSDK();
	}

	/**
	 * Returns only the message texts logged under the tag, in logging order, so tests can compare
	 * them with plain string lists.
	 */
	static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	@Test
	public void startInitsTheSdkAndGamePaymentsReachIt() {
		// Full setup runs the activity through resume, which produces the init, scenario and
		// onResume lines checked below.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(logs("ZombieDebug").contains("渠道号： 81000001"));
		assertTrue(logs("UMConfigure").contains("init YOUR_UMENG_APPKEY, FF, 1, null"));
		assertTrue(logs("UMGameAgent").contains("setScenarioType E_DUM_GAME"));
		assertTrue(logs("UMGameAgent").contains("onResume"));

		UmengAnalytics.paySuccess(60, "Diamonds60");
		UmengAnalytics.ingameTrade(5, 100, "sword");
		UmengAnalytics.finishLevel("1-1");
		List<String> agent = logs("UMGameAgent");
		// The pay line shows the amount twice, around a fixed 1, and ends with 7: paySuccess(60,
		// "Diamonds60") logs "pay 60, Diamonds60, 1, 60, 7".
		assertTrue(agent.contains("pay 60, Diamonds60, 1, 60, 7"));
		// ingameTrade(5, 100, "sword") logs "buy 5, 1, 100", so the item name does not appear in
		// the agent's line.
		assertTrue(agent.contains("buy 5, 1, 100"));
		assertTrue(agent.contains("finishLevel 1-1"));
	}

	@Test
	public void uploadEventSendsOnlyMappedIds() {
		// init needs only a plain Activity, so this test sees none of MainActivity's SDK init
		// lines.
		UmengAnalytics.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get());
		UmengAnalytics.uploadEvent("1");
		UmengAnalytics.uploadEvent("50");
		UmengAnalytics.uploadEvent("110");
		// Ids 1 and 50 map to named events while 110 logs nothing, and the list order is the call
		// order.
		assertEquals(List.of("onEvent Gashapon", "onEvent GachaRedCardTen"), logs("MobclickAgent"));
		try {
			// The id is parsed as a number before lookup, so a non-numeric id throws instead of
			// being skipped the way 110 is.
			UmengAnalytics.uploadEvent("x");
			throw new AssertionError("a non-numeric id is no event");
		} catch (NumberFormatException expected) {
		}
	}

	@Test
	public void callsFromTheGameThreadKeepTheirOwnValues() throws Exception {
		UmengAnalytics.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get());
		ShadowLog.clear();
		// The calls come from a thread other than main, and each call's arguments must arrive
		// unchanged and in call order.
		Thread game = new Thread(() -> {
			UmengAnalytics.paySuccess(6, "Diamonds60");
			UmengAnalytics.paySuccess(30, "Diamonds290");
			UmengAnalytics.ingameTrade(5, 100, "sword");
			UmengAnalytics.ingameTrade(6, 200, "shield");
			UmengAnalytics.finishLevel("1-1");
			UmengAnalytics.failLevel("1-2");
			UmengAnalytics.startLevel("1-3");
			UmengAnalytics.uploadEvent("1");
			UmengAnalytics.uploadEvent("2");
		});
		game.start();
		game.join();
		// Anything the calls posted to the main looper runs only when the looper is idled, so the
		// agent lines are read after this.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("pay 6, Diamonds60, 1, 6, 7", "pay 30, Diamonds290, 1, 30, 7", "buy 5, 1, 100", "buy 6, 1, 200",
				"finishLevel 1-1", "failLevel 1-2", "startLevel 1-3"), logs("UMGameAgent"));
		// uploadEvent("2") maps to Gashapon10, and event calls are logged under MobclickAgent
		// rather than UMGameAgent.
		assertEquals(List.of("onEvent Gashapon", "onEvent Gashapon10"), logs("MobclickAgent"));
	}

	@Test
	public void deviceIdFallsBackFromImeiToMacToAndroidId() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A fake IMEI gives the first choice of the fallback a value.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");

		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// With READ_PHONE_STATE granted the IMEI becomes device_id, and the MAC is still reported
		// under its own key.
		JSONObject granted = new JSONObject(UmengAnalytics.getDeviceInfo(activity));
		assertEquals("860000000000001", granted.getString("device_id"));
		assertTrue(granted.has("mac"));

		shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
		JSONObject denied = new JSONObject(UmengAnalytics.getDeviceInfo(activity));
		String mac = denied.optString("mac");
		// The MAC may be empty under Robolectric, so the expected id is the MAC when present and
		// ANDROID_ID otherwise.
		String expected = mac.isEmpty()
				? Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID) : mac;
		assertEquals(expected, denied.optString("device_id"));
	}

	@Test
	public void checkPermissionFollowsTheGrant() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE);
		assertTrue(UmengAnalytics.checkPermission(activity, Manifest.permission.ACCESS_WIFI_STATE));
		shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.ACCESS_WIFI_STATE);
		assertFalse(UmengAnalytics.checkPermission(activity, Manifest.permission.ACCESS_WIFI_STATE));
		// A null context gives false rather than an exception.
		assertFalse(UmengAnalytics.checkPermission(null, Manifest.permission.ACCESS_WIFI_STATE));
	}
}
