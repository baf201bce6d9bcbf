/*
 * Tests the timed checks EgameUserManager runs while it waits for the plugin, stepping
 * Robolectric's main looper clock to move time forward. Login waits while pluginBound is false and
 * completes once it turns true; a check with no bind gives up with onFailed -1 after about
 * fourteen seconds; a plugin disconnect wipes the plugin files and reinstalls after two seconds.
 * Each test binds the test plugin first, and tearDown resets process state through
 * SdkTestHost.newProcess.
 */
package com.branovex.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import cn.callevex.host.Host;

import com.branovex.plugin.PluginLogger;
import com.branovex.usersdk.CallBackListener;
import com.branovex.usersdk.EgameUserSdkApplication;
import com.branovex.usersdk.SdkTestHost;
import com.branovex.usersdk.UserSdkExample;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = EgameUserSdkApplication.class)
public class InitStatusCheckTaskTest {
	/**
	 * Filled in order by the listener; onCancel records nothing because no test here cancels.
	 */
	private final List<String> results = new ArrayList<String>();
	private final CallBackListener listener = new CallBackListener() {
		public void onSuccess(String authCode) {
			results.add("onSuccess");
		}

		public void onFailed(int code) {
			results.add("onFailed " + code);
		}

		public void onCancel() {
		}
	};

	@After
	public void tearDown() {
		SdkTestHost.newProcess();
	}

	@Test
	public void loginWaitsForTheBindAndLogsInOnceBound() {
		SdkTestHost.bindPlugin();
		EgameUserManager manager = EgameUserManager.getInstance();
		// Forcing the flag false makes login wait even though the plugin was bound just above.
		manager.pluginBound = false;
		Activity activity = Robolectric.buildActivity(UserSdkExample.GameActivity.class).setup().get();
		manager.login(activity, "client-9", listener);
		// The progress dialog shows while login waits.
		assertTrue(manager.progressDialog.isShowing());

		// After 3.5 seconds of waiting, no result may exist while the plugin still reports
		// unbound.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		assertTrue(results.isEmpty());
		manager.pluginBound = true;
		// Within a second of the flag turning true, a check logs in and hides the dialog, and
		// retryDelay is 1 afterwards.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(List.of("onSuccess"), results);
		assertFalse(manager.progressDialog.isShowing());
		assertEquals(1, manager.retryDelay);
	}

	@Test
	public void checksGiveUpAfterFourteenSeconds() {
		SdkTestHost.bindPlugin();
		// A fresh manager gets its context and callback set directly, so checkInitStatus runs
		// without going through login.
		EgameUserManager manager = new EgameUserManager();
		manager.context = Robolectric.buildActivity(UserSdkExample.GameActivity.class).setup().get();
		manager.callback = listener;
		manager.checkInitStatus();
		// Nothing is reported at 13.5 seconds, and the failure arrives within the next second,
		// which places the give-up point between 13.5 and 14.5 seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(13500));
		assertTrue(results.isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(List.of("onFailed -1"), results);
		// retryDelay is 1 again after giving up.
		assertEquals(1, manager.retryDelay);
	}

	@Test
	public void pluginErrorClearsThePluginAndInstallsItAgainAfterTwoSeconds() throws Exception {
		SdkTestHost.bindPlugin();
		PluginLogger.setDebug(true);
		EgameUserManager manager = new EgameUserManager();
		manager.context = RuntimeEnvironment.getApplication();
		File dataDir = new File(manager.context.getFilesDir(), "user");
		File sdcardDir = new File(Environment.getExternalStorageDirectory(), "egame/usdk3x");
		sdcardDir.mkdirs();
		// A 16-byte file in the SD card directory gives the error path something there to delete.
		Files.write(new File(sdcardDir, "USDK_303").toPath(), new byte[16]);
		assertTrue(new File(dataDir, "USDK_304").exists());

		// The disconnect removes both plugin directories at once, before any looper time passes.
		new PluginErrorCallback(manager).onDisconnected();
		assertFalse(dataDir.exists());
		assertFalse(sdcardDir.exists());
		ShadowLog.clear();
		// No reinstall is logged at 1.9 seconds, and one is logged at 2.1, so the delay is two
		// seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertFalse(SdkTestHost.logs("EgameUserManager").contains("re initUserSdk"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(SdkTestHost.logs("EgameUserManager").contains("re initUserSdk"));
		// Waits until the install log line appears before checking that the plugin file is back.
		Host.await(() -> SdkTestHost.logs("EgameUserManager").contains("plugin installed success  "));
		assertTrue(new File(dataDir, "USDK_304").exists());
	}
}
