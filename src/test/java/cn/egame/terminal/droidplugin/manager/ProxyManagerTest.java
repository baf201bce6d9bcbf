/*
 * Tests that ProxyManager reports the death of an observer's process. A binder that also
 * implements PluginCallback keeps the DeathRecipient the manager links to it, and the test calls
 * binderDied by hand on one of two registered observers. The subclassed manager records each
 * pid/uid pair passed to onProcessDied, so the test can check that only the dead observer is
 * reported and the other can still be unregistered.
 */
package cn.egame.terminal.droidplugin.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.IBinder;

import cn.egame.terminal.droidplugin.binder.PluginCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProxyManagerTest {

	/** An observer in another process: its binder tells of the process's death. */
	static final class RemoteObserver extends Binder implements PluginCallback {
		/**
		 * Set by linkToDeath and null until the manager registers this observer, so death can only
		 * be fired after registration.
		 */
		IBinder.DeathRecipient recipient;

		public IBinder asBinder() {
			return this;
		}

		@Override
		public void linkToDeath(IBinder.DeathRecipient recipient, int flags) {
			this.recipient = recipient;
		}

		@Override
		public boolean unlinkToDeath(IBinder.DeathRecipient recipient, int flags) {
			// Reports success so that unlinking during unregister does not fail.
			return true;
		}
	}

	@Test
	public void deadObserverReportsItsProcess() throws Exception {
		final List<String> died = new ArrayList<String>();
		// The abstract resolve and query methods get pass-through or null results because this
		// test only drives observer registration.
		ProxyManager manager = new ProxyManager(RuntimeEnvironment.getApplication()) {
			public ActivityInfo resolveActivity(ActivityInfo info) {
				return info;
			}

			public ProviderInfo resolveProvider(ProviderInfo info) {
				return info;
			}

			public ServiceInfo getService() {
				return null;
			}

			public ServiceInfo resolveService(ServiceInfo info) {
				return info;
			}

			public List queryComponents(int component) {
				return null;
			}

			public void onActivityReplaced(int component, ActivityInfo oldInfo, ActivityInfo newInfo) {
			}

			@Override
			protected void onProcessDied(int pid, int uid) {
				// Keeps the manager's own handling, then records the pair as pid/uid, e.g.
				// "1202/10072".
				super.onProcessDied(pid, uid);
				died.add(pid + "/" + uid);
			}
		};
		manager.initialize(null);
		RemoteObserver first = new RemoteObserver();
		RemoteObserver second = new RemoteObserver();
		assertTrue(manager.registerObserver(1201, 10071, first));
		assertTrue(manager.registerObserver(1202, 10072, second));

		// Only the second observer dies, so exactly its pid and uid must be reported, and the
		// first stays registered for the unregister below.
		second.recipient.binderDied();
		assertEquals(List.of("1202/10072"), died);
		assertTrue(manager.unregisterObserver(first));
	}
}
