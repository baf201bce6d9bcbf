package cn.callevex.CommonCore;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.callevex.host.Host;
import cn.uc.gamesdk.jni.UCGameSDK;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Starts the app in its host, Robolectric, as Android does (MainApplication, then the launcher
 * MainActivity), then plays the game's part: each input line is a call of a static bridge method
 * of UCGameSDK or UmengAnalytics with its arguments as the native game passes them; "press TEXT"
 * presses a dialog button and "wait MS" lets time pass. Input: -Dcalls=FILE (or standard input);
 * -Dnetwork=wifi (default) or a TelephonyManager network type number for a mobile network.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Host host = new Host();
		String network = System.getProperty("network", "wifi");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the exact word "wifi" selects Wi-Fi. Any other value must parse as an int, or
		// parseInt throws before the activity starts.
		shadowOf(cm).setActiveNetworkInfo(network.equals("wifi")
				? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true)
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
						Integer.parseInt(network), true, true));

		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		host.out.println("started MainActivity");
		// 1.5 s lets the threads started in onCreate post their first results before the first
		// print.
		host.settle(1500);
		host.printNews();
		host.printScreen(activity);

		for (String line : Host.input("calls")) {
			host.out.println("> " + line);
			// This splits off only the command word; call splits the rest again to fit each
			// method's parameter count.
			String[] words = line.split(" ", 2);
			String rest = words.length > 1 ? words[1] : "";
			if (words[0].equals("press")) {
				host.press(rest);
			} else if (words[0].equals("wait")) {
				host.settle(Long.parseLong(rest));
			} else {
				call(host, activity, words[0], rest);
			}
			host.settle(300);
			host.printNews();
			host.printScreen(activity);
		}
	}

	/** Calls the bridge method of that name, taking the line's words as its arguments. */
	private static void call(Host host, Activity activity, String name, String rest) throws Exception {
		for (Class<?> bridge : new Class<?>[] {UCGameSDK.class, UmengAnalytics.class}) {
			for (Method method : bridge.getMethods()) {
				if (!method.getName().equals(name) || !java.lang.reflect.Modifier.isStatic(method.getModifiers())) {
					continue;
				}
				Class<?>[] types = method.getParameterTypes();
				// One parameter takes the whole rest, spaces included; otherwise the last takes
				// what is left. For (int, String), "5 a b c" gives 5 and "a b c". Words are
				// indexed like parameters, so a Context parameter still uses up a word.
				String[] words = types.length == 1 ? new String[] {rest} : rest.split(" ", types.length);
				Object[] args = new Object[types.length];
				for (int i = 0; i < types.length; i++) {
					if (Context.class.isAssignableFrom(types[i])) {
						args[i] = activity;
					} else if (types[i] == int.class) {
						args[i] = Integer.parseInt(words[i]);
					} else {
						// A missing word or a literal "" becomes the empty string. Any other
						// parameter type gets a String, so invoke throws IllegalArgumentException,
						// which is not caught here.
						args[i] = words.length > i && !words[i].equals("\"\"") ? words[i] : "";
					}
				}
				try {
					Object result = method.invoke(null, args);
					if (method.getReturnType() != void.class) {
						host.out.println("  returned " + result);
					}
				} catch (InvocationTargetException e) {
					host.out.println("  threw " + e.getCause());
				}
				// Only the first static method of that name is called, whatever its arity.
				// UCGameSDK is searched before UmengAnalytics.
				return;
			}
		}
		host.out.println("  no bridge method " + name);
	}
}
