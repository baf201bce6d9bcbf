/*
 * Tests the UCGameSDK bridge end to end: game-side calls go in through its static methods, and
 * results come back as lines starting with "JniCallback." written to System.out, which each test
 * redirects into a buffer. captureNativeSide makes sure MainActivity's class is initialised and
 * swaps the stream, and tearDown restores it and uninitialises the SDK. The main looper is idled
 * after calls whose results are delivered through it. What the SDK itself logs is read from
 * ShadowLog under the UCGameSdk tag.
 */
package cn.uc.gamesdk.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.callevex.CommonCore.MainActivity;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UCGameSDKTest {
	private final PrintStream stdout = System.out;
	/**
	 * Collects everything written to System.out during a test; jniLines splits it on newlines and
	 * keeps only the callback lines.
	 */
	private final ByteArrayOutputStream nativeSide = new ByteArrayOutputStream();

	@Before
	public void captureNativeSide() throws Exception {
		// Class.forName initialises the class, not just loads it, so the library is in place
		// before any test call.
		Class.forName(MainActivity.class.getName()); // loads the game's native library
		// Autoflush is on, so each println reaches the buffer at once.
		System.setOut(new PrintStream(nativeSide, true, "UTF-8"));
	}

	@After
	public void tearDown() {
		System.setOut(stdout);
		UCGameSDK.unInitSDK();
	}

	private List<String> jniLines() throws Exception {
		return Arrays.stream(nativeSide.toString("UTF-8").split("\n"))
				.filter(line -> line.startsWith("JniCallback.")).collect(Collectors.toList());
	}

	private String last() throws Exception {
		List<String> lines = jniLines();
		// Returns null rather than throwing when no callback line has been written.
		return lines.isEmpty() ? null : lines.get(lines.size() - 1);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void gameCallsReachTheSdkAndResultsReachNativeCode() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		// Setting up MainActivity inits the SDK, and init success must be the only callback so
		// far.
		assertEquals(List.of("JniCallback.initSucc(UCGameSdk init success)"), jniLines());

		UCGameSDK.login("{\"k\":\"v\"}");
		idle();
		// The session id varies, so only its sid_ prefix followed by word characters is checked.
		assertTrue(last().matches("JniCallback\\.loginSucc\\(sid_\\w+\\)"));

		UCGameSDK.pay("{\"amount\":6}");
		idle();
		List<String> lines = jniLines();
		// A pay gives two callbacks, order created and then user exit, so the created line is the
		// second to last.
		String created = lines.get(lines.size() - 2);
		assertTrue(created.startsWith("JniCallback.createOrderSucc("));
		// The order JSON sits between the first '(' and the final ')'; an amount of 6 comes back
		// as orderAmount 6.
		JSONObject order = new JSONObject(created.substring(created.indexOf('(') + 1, created.length() - 1));
		assertEquals(6, order.getInt("orderAmount"));
		assertTrue(order.has("orderId") && order.has("payWay") && order.has("payWanName"));
		assertTrue(last().startsWith("JniCallback.payUserExit({"));

		// Two pays from a non-main thread must each create an order with its own amount, in call
		// order, giving 6, 12, 30 overall.
		Thread game = new Thread(() -> {
			UCGameSDK.pay("{\"amount\":12}");
			UCGameSDK.pay("{\"amount\":30}");
		});
		game.start();
		game.join();
		idle();
		List<Integer> amounts = new ArrayList<Integer>();
		for (String line : jniLines()) {
			if (line.startsWith("JniCallback.createOrderSucc(")) {
				amounts.add(new JSONObject(line.substring(line.indexOf('(') + 1, line.length() - 1)).getInt("orderAmount"));
			}
		}
		assertEquals(List.of(6, 12, 30), amounts);

		int count = jniLines().size();
		// An empty pay string produces no callback at all, so the line count stays the same.
		UCGameSDK.pay("");
		idle();
		assertEquals(count, jniLines().size());

		UCGameSDK.submitRoleData("{\"roleCTime\":\"1700000000\"}");
		// The numeric string roleCTime reaches the SDK as a Long, not a String.
		assertTrue(sdkLog().contains("submitRoleData {roleCTime=1700000000 (Long)}"));

		UCGameSDK.logout("");
		// Logout reports back without the looper being idled.
		assertEquals("JniCallback.logoutSucc()", last());

		UCGameSDK.exit("{\"a\":1}");
		idle();
		assertTrue(sdkLog().contains("exit {a=1 (Long)}"));
		assertEquals("JniCallback.exit(exit)", last());
	}

	private static List<String> sdkLog() {
		return ShadowLog.getLogsForTag("UCGameSdk").stream().map(item -> item.msg).collect(Collectors.toList());
	}

	@Test
	public void buildParamsConvertsIntsAndSkipsEmptyInput() {
		// Integers become Long whether they fit in an int (3) or not (5000000000).
		SDKParams params = UCGameSDK.buildParams("{\"level\":3,\"name\":\"x\",\"big\":5000000000}");
		assertEquals(3L, params.get("level"));
		assertEquals("x", params.get("name"));
		assertEquals(5000000000L, params.get("big"));
		assertNull(UCGameSDK.buildParams(""));
		assertNull(UCGameSDK.buildParams(null));
		// Truncated JSON gives an empty params object, whereas empty or null input gives null.
		SDKParams broken = UCGameSDK.buildParams("{\"level\":3,");
		assertNotNull(broken);
		assertTrue(broken.isEmpty());
	}

	@Test
	public void missingOrderReachesNativeCodeAsEmptyString() throws Exception {
		CallbackReceiver receiver = new CallbackReceiver();
		UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
		for (String name : new String[] {"onCreateOrderSucc", "onPayUserExit"}) {
			// The callbacks are not public, so they are reached by reflection and invoked with a
			// null OrderInfo.
			Method method = CallbackReceiver.class.getDeclaredMethod(name, cn.gundam.sdk.shell.open.OrderInfo.class);
			method.setAccessible(true);
			method.invoke(receiver, (Object) null);
		}
		// A null order gives empty parentheses, meaning an empty string reaches native code.
		assertEquals(List.of("JniCallback.createOrderSucc()", "JniCallback.payUserExit()"), jniLines());
	}
}
