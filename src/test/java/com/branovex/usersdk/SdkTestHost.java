package com.branovex.usersdk;

import cn.callevex.host.Host;
import cn.egame.terminal.droidplugin.client.HostMsgClient;

import com.branovex.auth.EgameUserManager;
import com.branovex.usersdk.floatview.FloatViewConfig;
import com.branovex.usersdk.floatview.FloatViewManager;
import com.branovex.usersdk.floatview.FloatViewController;
import com.branovex.usersdk.plugin.MessageService;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.stream.Collectors;

/** The user SDK tests' host: a process's SDK state is new for each test, as for a new process. */
public final class SdkTestHost {

	/** Clears the SDK's singletons, as a process restart does; each test's @After calls it. */
	public static void newProcess() {
		// The field names must match the SDK's static fields. ReflectionHelpers throws if a field
		// is renamed or removed.
		ReflectionHelpers.setStaticField(EgameUserManager.class, "instance", null);
		ReflectionHelpers.setStaticField(EgameUserManager.class, "initialized", false);
		ReflectionHelpers.setStaticField(EgameUserManager.class, "loggedIn", false);
		ReflectionHelpers.setStaticField(HostMsgClient.class, "instance", null);
		ReflectionHelpers.setStaticField(FloatViewManager.class, "instance", null);
		ReflectionHelpers.setStaticField(FloatViewController.class, "floatView", null);
		// These public statics are set back to the values the float view tests start from: the
		// hide zone clear and no top margin.
		FloatViewConfig.isHideZoneClear = true;
		FloatViewConfig.topMargin = 0;
	}

	/** The host's part, then waits until the plugin is installed and its message service bound. */
	public static MessageService bindPlugin() {
		MessageService plugin = UserSdkExample.registerPlugin();
		// Checked again after the wait, so that a service still not running fails the test here
		// rather than in a later assert.
		Host.await(() -> HostMsgClient.getInstance().isRunning());
		if (!HostMsgClient.getInstance().isRunning()) {
			throw new AssertionError("plugin service not bound");
		}
		return plugin;
	}

	public static List<String> logs(String tag) {
		// Messages logged under the tag through android.util.Log, in the order they were logged.
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	/** The codes the plugin received, in order. */
	public static List<Integer> codes(MessageService plugin) {
		// Includes every message since binding. Callers take a subList to drop the messages from
		// before their own actions.
		return plugin.received.stream().map(message -> message.code).collect(Collectors.toList());
	}
}
