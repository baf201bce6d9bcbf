package com.branovex.usersdk.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callevex.host.Host;
import cn.egame.terminal.droidplugin.aidl.HostMessage;
import cn.egame.terminal.droidplugin.client.HostMsgClient;

import com.branovex.usersdk.CallBackListener;
import com.branovex.usersdk.EgameUser;
import com.branovex.usersdk.EgameUserSdkApplication;
import com.branovex.usersdk.SdkTestHost;
import com.branovex.usersdk.UserSdkExample;
import com.branovex.usersdk.plugin.MessageService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
@Config(application = EgameUserSdkApplication.class)
public class FloatViewTest {
	private Activity activity;
	private MessageService plugin;
	/**
	 * One Host serves every step of a test: settle(ms) lets that much queued work run, and screen
	 * is set to the game activity once login has started.
	 */
	private final Host host = new Host();

	@After
	public void tearDown() {
		// Without this reset, the next test would find the previous test's float view, manager and
		// login flags still in the static fields.
		SdkTestHost.newProcess();
	}

	/** Logs in with the float view last saved at (x, y), and returns the shown view. */
	private FloatView loginWithSavedPlace(float x, float y) {
		// The plugin has to be bound before startLogin. The login message (200) then reaches this
		// MessageService, which answers with the user (300), float view init (207) and show (201).
		plugin = SdkTestHost.bindPlugin();
		activity = Robolectric.buildActivity(UserSdkExample.GameActivity.class).setup().get();
		// commit() writes synchronously, so the saved LASTX/LASTY are in place before login
		// creates the view that reads them.
		activity.getSharedPreferences("cn_egame_usesdk", 0).edit().putFloat("LASTX", x).putFloat("LASTY", y).commit();
		// The callbacks are left empty because these tests check windows and messages, not the
		// login result.
		EgameUser.startLogin(activity, "client-3", new CallBackListener() {
			public void onSuccess(String authCode) {
			}

			public void onFailed(int code) {
			}

			public void onCancel() {
			}
		});
		host.screen = activity;
		// The view is only added to the activity's windows after this settle, which is why the
		// assert below follows it.
		host.settle(200);
		FloatView view = FloatViewManager.getInstance().getFloatView();
		assertTrue(Host.windows(activity).contains(view));
		return view;
	}

	private static WindowManager.LayoutParams place(View view) {
		return (WindowManager.LayoutParams) view.getLayoutParams();
	}

	private HostMessage lastReceived() {
		// This is the most recent message the host sent to the plugin; it throws if the host has
		// sent nothing.
		return plugin.received.get(plugin.received.size() - 1);
	}

	private String logo(FloatView view) {
		ImageView logo = view.findViewById(HostMsgClient.getViewId("fv_iv", activity));
		// The logo is compared by the resource name it was created from, e.g. egame_floatview_logo
		// or egame_floatview_logo_hide.
		return activity.getResources().getResourceEntryName(shadowOf(logo.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void loginShowsTheFloatViewWithTipsRedDotAndTap() throws Exception {
		FloatView view = loginWithSavedPlace(270, 200);
		assertEquals(270, place(view).x);
		assertEquals(200, place(view).y);
		// After login and show, the last code the host sends is 208.
		assertEquals(208, lastReceived().code);

		Bundle tips = new Bundle();
		tips.putString("tips", "新礼包");
		tips.putInt("childId", 6);
		// The popup is taken as the window added last, after the float view.
		plugin.send(203, tips);
		host.settle(50);
		View popup = Host.windows(activity).get(Host.windows(activity).size() - 1);
		java.util.List<String> texts = new java.util.ArrayList<String>();
		Host.texts(popup, texts);
		assertEquals(java.util.List.of("新礼包"), texts);
		TextView tip = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) popup).getChildAt(0)).getChildAt(0);
		tip.performClick();
		// A click on the tip sends 204 with the childId (6) as its flags.
		assertEquals(204, lastReceived().code);
		assertEquals(6, lastReceived().flags);

		View redDot = view.findViewById(HostMsgClient.getViewId("red_dot", activity));
		// A 205 from the plugin shows the red dot and a 206 hides it again.
		plugin.send(205, null);
		host.settle(50);
		assertEquals(View.VISIBLE, redDot.getVisibility());
		plugin.send(206, null);
		host.settle(50);
		assertEquals(View.GONE, redDot.getVisibility());

		// A plain tap at the view's (25, 25), with no move, also sends 204, but with flags 0; the
		// flags are what tell it apart from a tip click.
		UserSdkExample.touch(host, view, false, new float[] {25, 25});
		assertEquals(204, lastReceived().code);
		assertEquals(0, lastReceived().flags);

		FloatViewController.hide(activity);
		assertFalse(Host.windows(activity).contains(view));
		// After hide, a 202 from the plugin re-adds the same view instance, not a new one.
		plugin.send(202, null);
		host.settle(50);
		assertTrue(Host.windows(activity).contains(view));
	}

	@Test
	public void idleViewHidesHalfOffTheEdgeAndDragToBottomRemovesIt() {
		FloatView view = loginWithSavedPlace(270, 200);
		// After 3.5 s idle the view moves 25 px further out (270 to 295), shows the hide logo and
		// saves the new x as LASTX.
		host.settle(3500);
		assertEquals(295, place(view).x);
		assertEquals("egame_floatview_logo_hide", logo(view));
		assertEquals(295f, activity.getSharedPreferences("cn_egame_usesdk", 0).getFloat("LASTX", 0), 0);

		view.reloadPosition(activity);
		assertEquals("egame_floatview_logo", logo(view));
		host.settle(100);
		assertEquals(270, place(view).x);
		Timer armed = view.timer;
		// Scheduling again must cancel the timer armed before. java.util.Timer throws
		// IllegalStateException for a schedule on a cancelled timer, so this assert proves the old
		// timer cannot fire.
		view.scheduleAutoHide();
		assertThrows(IllegalStateException.class, () -> armed.schedule(new TimerTask() {
			public void run() {
			}
		}, 0));

		int height = activity.getWindowManager().getDefaultDisplay().getHeight();
		// The drag starts at the view's (25, 25) and its last two points lie 200 and 180 px above
		// the bottom. The view is then removed, and the event is logged as hide_floatview.
		UserSdkExample.touch(host, view, false, new float[] {25, 25}, new float[] {0, height / 2 - 150}, new float[] {0, height - 200},
				new float[] {0, height - 180});
		assertFalse(Host.windows(activity).contains(view));
		assertTrue(SdkTestHost.logs("EgameAgent").stream().anyMatch(line -> line.startsWith("onEvent hide_floatview")));
	}

	@Test
	public void viewDocksToTheNearerEdgeAndStaysOnScreen() {
		Activity activity = Robolectric.buildActivity(UserSdkExample.GameActivity.class).setup().get();
		// This view is never added to a window and only gets plain LayoutParams, so only its
		// position arithmetic is tested.
		FloatView view = new FloatView(activity);
		view.setLayoutParams(new WindowManager.LayoutParams());
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		int height = activity.getWindowManager().getDefaultDisplay().getHeight();
		int size = view.getViewWidth();

		view.posX = -10;
		view.posY = height;
		// Out-of-range values are pulled back inside the screen: x -10 becomes 0 and y = height
		// becomes height minus the view's height. A view at x 0 is docked left.
		view.clampToScreen();
		assertEquals(0f, view.posX, 0);
		assertEquals(height - view.getViewHeight(), view.posY, 0);
		assertFalse(view.isDockedRight());
		view.posX = width;
		view.posY = -5;
		view.clampToScreen();
		assertEquals(width - size, view.posX, 0);
		assertEquals(0f, view.posY, 0);
		assertTrue(view.isDockedRight());

		// A view counts as at an edge within 2 px of either side. For example, x 2 or width-size-2
		// passes, while x 3 or width-size-3 does not.
		view.posX = 2;
		assertTrue(view.isAtEdge());
		view.posX = 3;
		assertFalse(view.isAtEdge());
		view.posX = width - size - 2;
		assertTrue(view.isAtEdge());
		view.posX = width - size - 3;
		assertFalse(view.isAtEdge());

		view.posX = width / 2 - size / 2 + 1;
		view.snapToEdge();
		// One second of main-looper time lets the snap animation finish, and computeScroll then
		// applies the final x.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		view.computeScroll();
		assertEquals(width - size, view.posX, 0);
		assertTrue(view.isDockedRight());

		// Exactly at the centred x, the snap goes left, while one pixel right of it (above) goes
		// right.
		view.posX = width / 2 - size / 2;
		view.snapToEdge();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		view.computeScroll();
		assertEquals(0f, view.posX, 0);
		assertFalse(view.isDockedRight());
	}

	@Test
	public void hideZoneIsEnteredAndLeftAtItsEdge() {
		Activity activity = Robolectric.buildActivity(UserSdkExample.GameActivity.class).setup().get();
		FloatViewManager.getInstance().init(activity);
		FloatView view = FloatViewManager.getInstance().getFloatView();
		int height = activity.getWindowManager().getDefaultDisplay().getHeight();
		FloatViewForHide hideView = FloatViewManager.getInstance().getHideView();
		hideView.layout(0, 0, 300, height / 3);
		// The hide zone starts at edge. For a 600 px screen and a 50 px view, edge = 600 - 25 -
		// 200 = 375.
		int edge = height - view.getViewWidth() / 2 - height / 3;

		long down = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// The values edge-1, edge, edge-1 check entering the zone (the clear flag turns false) and
		// leaving it (true again).
		for (int y : new int[] {edge - 1, edge, edge - 1}) {
			view.posY = y;
			view.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, 10, 10, 0));
			assertEquals("posY " + y, y < edge, FloatViewConfig.isHideZoneClear);
		}
	}
}
