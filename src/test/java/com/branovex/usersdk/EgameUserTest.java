/*
 * Tests the public EgameUser API against the plugin bound through SdkTestHost.bindPlugin, whose
 * MessageService records each HostMessage it receives. The tests check the auth state before and
 * after login, the login result and the preferences it stores, the message codes sent for activity
 * lifecycle events and commands, and the checks that make login throw. Results from both listeners
 * go into one list so their order is checked too; tearDown resets process state.
 */
package com.branovex.usersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import cn.callevex.host.Host;
import cn.egame.terminal.droidplugin.aidl.HostMessage;

import com.branovex.auth.EgameUserManager;
import com.branovex.usersdk.plugin.MessageService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = EgameUserSdkApplication.class)
public class EgameUserTest {
	/**
	 * Shared by both listeners, so each entry's index shows the order in which callbacks arrived.
	 */
	private final List<String> results = new ArrayList<String>();

	@After
	public void tearDown() {
		SdkTestHost.newProcess();
	}

	private final CallBackListener loginListener = new CallBackListener() {
		public void onSuccess(String authCode) {
			results.add("onSuccess " + authCode);
		}

		public void onFailed(int code) {
			results.add("onFailed " + code);
		}

		public void onCancel() {
			results.add("onCancel");
		}
	};

	private final UserAuthStatusListener authListener = new UserAuthStatusListener() {
		public void onAuthed(String token) {
			results.add("onAuthed " + token);
		}

		public void onUnAuthed(int code) {
			results.add("onUnAuthed " + code);
		}
	};

	@Test
	public void loginReturnsThePluginsUser() {
		MessageService plugin = SdkTestHost.bindPlugin();
		// Binding installs the plugin as version 304 with code 1.
		assertTrue(SdkTestHost.logs("PluginFramework").contains("installed com.branovex.usersdk version 304 (code 1)"));
		Activity activity = Robolectric.buildActivity(UserSdkExample.GameActivity.class).setup().get();

		EgameUser.checkAuthState(authListener);
		// checkAuthState answers asynchronously, so the test waits for the first result.
		Host.await(() -> !results.isEmpty());
		// Before any login the state is unauthed with code 401.
		assertEquals(List.of("onUnAuthed 401"), results);

		EgameUser.startLogin(activity, "client-7", loginListener);
		// Login has answered by the time it returns: the token, the auth code and the uid share
		// one digest, as in token-X, auth-X and uid-X.
		String token = EgameUser.getToken();
		String digest = token.substring("token-".length());
		assertEquals("onSuccess auth-" + digest, results.get(1));
		assertEquals("uid-" + digest, EgameUser.getUid());
		// The last message the plugin got is the login, with code 200 and the client id in its
		// Bundle.
		HostMessage login = plugin.received.get(plugin.received.size() - 1);
		assertEquals(200, login.code);
		assertEquals("client-7", ((Bundle) login.payload).getString("CLIENT_ID"));
		// Login saves the uid, the token and the client id in the cn_egame_openapi_opt
		// preferences.
		SharedPreferences stored = activity.getSharedPreferences("cn_egame_openapi_opt", 0);
		assertEquals(EgameUser.getUid(), stored.getString("uid", null));
		assertEquals(token, stored.getString("token", null));
		assertEquals("client-7", stored.getString("cp_clientid", null));

		EgameUser.checkAuthState(authListener);
		// The second check follows a successful login and returns the same token.
		Host.await(() -> results.size() == 3);
		assertEquals("onAuthed " + token, results.get(2));
	}

	@Test
	public void activityLifecycleAndCommandsReachThePlugin() {
		MessageService plugin = SdkTestHost.bindPlugin();
		// Only messages sent after this point are compared, because binding may already have sent
		// some.
		int before = plugin.received.size();
		ActivityController<UserSdkExample.GameActivity> controller =
				Robolectric.buildActivity(UserSdkExample.GameActivity.class).setup();
		controller.pause();
		EgameUser.startActivityWithMode(2);
		EgameUser.exit();
		controller.stop().destroy();
		// Setup, pause, startActivityWithMode, exit and stop/destroy give six codes in order; the
		// fourth, 404, carries the mode, which is why before + 3 is read below.
		assertEquals(List.of(101, 102, 104, 404, 212, 103),
				SdkTestHost.codes(plugin).subList(before, plugin.received.size()));
		assertEquals(2, ((Bundle) plugin.received.get(before + 3).payload).getInt("mode"));
	}

	@Test
	public void loginNeedsAClientIdAndAnInitedSdk() {
		SdkTestHost.bindPlugin();
		Activity activity = Robolectric.buildActivity(UserSdkExample.GameActivity.class).setup().get();
		try {
			// An empty client id throws, and no listener call is made.
			EgameUser.startLogin(activity, "", loginListener);
			throw new AssertionError("an empty client id is refused");
		} catch (IllegalArgumentException expected) {
		}
		// Clearing the static flag makes the manager look uninitialised without unbinding the
		// plugin.
		ReflectionHelpers.setStaticField(EgameUserManager.class, "initialized", false);
		try {
			EgameUser.startLogin(activity, "client-7", loginListener);
			throw new AssertionError("login before init is refused");
		} catch (IllegalStateException expected) {
		}
		// Neither refused login reached the listener.
		assertTrue(results.isEmpty());
	}
}
