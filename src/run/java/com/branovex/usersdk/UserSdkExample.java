/*
 * Binds the SDK to a MessageService before any activity exists, waits until the host message
 * client reports running, then builds the game activity. Each input line then drives one of four
 * things: the static EgameUser calls, the activity's lifecycle, plugin messages sent by code
 * number, or synthetic touches on the float view. After every line it runs the looper for 300 ms,
 * prints new logs, toasts and dialogs, and describes each window attached to the activity. The run
 * ends by printing uid, token and the stored preferences.
 */
package com.branovex.usersdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callevex.host.Host;
import cn.egame.terminal.droidplugin.client.HostMsgClient;

import com.branovex.auth.EgameUserManager;
import com.branovex.usersdk.floatview.FloatView;
import com.branovex.usersdk.floatview.FloatViewForHide;
import com.branovex.usersdk.floatview.FloatViewManager;
import com.branovex.usersdk.plugin.MessageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The user SDK's example, run in Robolectric: EgameUserSdkApplication as the application, a game
 * activity that only extends EgameUserActivity, and the host's part (the sign-in plugin's message
 * service registered for the bind intent). Input lines (-Dinput=FILE, or standard input):
 * "login CLIENT_ID", "checkAuthState", "mode N", "exit", "pause", "resume", and the plugin's or the
 * player's part for the float view: "tips CHILD_ID TEXT", "clickTip", "redDot show|hide", "tap",
 * "dragToHide", "show", "showNow", "wait MS".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EgameUserSdkApplication.class)
public class UserSdkExample {

	/** The game's activity. */
	public static class GameActivity extends EgameUserActivity {
	}

	/** The host's part: the plugin's message service answers the SDK's bind intent. */
	public static MessageService registerPlugin() {
		// The service is built directly in the test process, so the test holds it and can call
		// send on it later.
		MessageService service = new MessageService();
		// Robolectric hands this service to any bindService call whose intent has this action and
		// package, so the SDK's bind connects to this instance.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.branovex.usersdk.msgservice").setPackage("com.branovex.usersdk"),
				new ComponentName("com.branovex.usersdk", MessageService.class.getName()), service);
		return service;
	}

	@Test
	public void start() throws Exception {
		final Host host = new Host();
		MessageService plugin = registerPlugin();
		// Binding completes asynchronously: await pumps the main looper for up to 500 ticks until
		// the client is running; if it never is, the next line prints false instead of failing.
		Host.await(() -> HostMsgClient.getInstance().isRunning());
		host.printNews();
		host.out.println("message service bound: " + HostMsgClient.getInstance().isRunning());

		// setup drives the activity through create, start and resume, so EgameUserActivity's
		// lifecycle hooks have run before input starts.
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		Activity activity = controller.get();
		// With screen set, every settle also draws this activity's windows, so views the SDK adds
		// get drawn as on a device.
		host.screen = activity;
		for (String line : Host.input("input")) {
			host.out.println("> " + line);
			// At most three words, so a tips text keeps its spaces: "tips 3 hello there" gives
			// childId 3 and text "hello there".
			String[] words = line.split(" ", 3);
			if (words[0].equals("login")) {
				// A missing client id becomes an empty string rather than an index error.
				EgameUser.startLogin(activity, words.length > 1 ? words[1] : "", new CallBackListener() {
					public void onSuccess(String authCode) {
						host.out.println("  listener onSuccess(" + authCode + ")");
					}

					public void onFailed(int code) {
						host.out.println("  listener onFailed(" + code + ")");
					}

					public void onCancel() {
						host.out.println("  listener onCancel()");
					}
				});
			} else if (words[0].equals("checkAuthState")) {
				EgameUser.checkAuthState(new UserAuthStatusListener() {
					public void onAuthed(String token) {
						host.out.println("  listener onAuthed(" + token + ")");
					}

					public void onUnAuthed(int code) {
						host.out.println("  listener onUnAuthed(" + code + ")");
					}
				});
			} else if (words[0].equals("mode")) {
				// A missing argument throws ArrayIndexOutOfBoundsException and a non-numeric one
				// throws NumberFormatException, and either ends the run.
				EgameUser.startActivityWithMode(Integer.parseInt(words[1]));
			} else if (words[0].equals("exit")) {
				EgameUser.exit();
			} else if (words[0].equals("pause")) {
				controller.pause();
			} else if (words[0].equals("resume")) {
				controller.resume();
			} else if (words[0].equals("tips")) {
				Bundle tips = new Bundle();
				tips.putInt("childId", Integer.parseInt(words[1]));
				tips.putString("tips", words[2]);
				// The tips line goes out as code 203, with the child id and text under the keys
				// childId and tips.
				plugin.send(203, tips);
			} else if (words[0].equals("clickTip")) {
				// Clicks the first clickable TextView found across the activity's windows; if no
				// tip window is open, nothing happens.
				for (View view : Host.windows(activity)) {
					TextView tip = findTip(view);
					if (tip != null) {
						tip.performClick();
						break;
					}
				}
			} else if (words[0].equals("showNow") || words[0].equals("show")) {
				// showNow sends 202 and show sends 201, both without a Bundle.
				plugin.send(words[0].equals("showNow") ? 202 : 201, null);
			} else if (words[0].equals("redDot")) {
				// Any word other than show, hide included, sends 206.
				plugin.send(words[1].equals("show") ? 205 : 206, null);
			} else if (words[0].equals("tap")) {
				// With a single point this is a DOWN then an UP at (25,25) inside the view, with
				// no MOVE in between.
				touch(host, FloatViewManager.getInstance().getFloatView(), false, new float[] {25, 25});
			} else if (words[0].equals("dragToHide")) {
				int height = activity.getWindowManager().getDefaultDisplay().getHeight();
				// The drag starts inside the view and ends near the bottom edge: with a height of
				// 800 the points are (60,440), (60,770) and (60,790), each printed after its move.
				touch(host, FloatViewManager.getInstance().getFloatView(), true, new float[] {25, 25}, new float[] {60, height / 2 + 40},
						new float[] {60, height - 30}, new float[] {60, height - 10});
			} else if (words[0].equals("wait")) {
				host.settle(Long.parseLong(words[1]));
			}
			// A fixed 300 ms after every line gives posted work time to run before anything is
			// printed.
			host.settle(300);
			host.printNews();
			printWindows(host, activity);
		}
		// Mode 0 is Context.MODE_PRIVATE; getAll shows every key the SDK stored in that file.
		host.out.println("uid=" + EgameUser.getUid() + " token=" + EgameUser.getToken() + " stored "
				+ activity.getSharedPreferences("cn_egame_openapi_opt", 0).getAll());
	}

	/**
	 * Touches a window's view: down at the first point (inside the view), moves, then up; with
	 * show, prints the windows after each move.
	 */
	public static void touch(Host host, View view, boolean show, float[]... points) {
		// The view must be a window root whose params are WindowManager.LayoutParams, or the cast
		// throws; x and y give the window's position.
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
		float left = lp.x;
		float top = lp.y;
		long down = SystemClock.uptimeMillis();
		// Runs one step more than there are points. Step 0 is DOWN, the last step is UP at the
		// last point, and the steps between are MOVEs. For three points this gives DOWN p0, MOVE
		// p1, MOVE p2, UP p2.
		for (int i = 0; i <= points.length; i++) {
			float[] p = points[Math.min(i, points.length - 1)];
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// obtain takes screen coordinates, the window origin plus the point; offsetLocation
			// then shifts the event so its view-local x and y equal the point itself.
			MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, left + p[0], top + p[1], 0);
			event.offsetLocation(-left, -top);
			view.dispatchTouchEvent(event);
			// 50 ms between events lets handlers posted by the view run and gives the gesture a
			// real time span.
			host.settle(50);
			if (show && action == MotionEvent.ACTION_MOVE) {
				// The cast needs a view created with the activity as its context.
				printWindows(host, (Activity) view.getContext());
			}
		}
	}

	/** The tip popup's text view: a clickable TextView in a window other than the float view. */
	private static TextView findTip(View view) {
		// The view itself is checked first, so a clickable TextView at a window root is returned
		// at once.
		if (view instanceof TextView && view.hasOnClickListeners()) {
			return (TextView) view;
		}
		// Float view subtrees are skipped, so a clickable text inside the float view never counts
		// as a tip.
		if (view instanceof android.view.ViewGroup && !(view instanceof FloatView)) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				TextView tip = findTip(((android.view.ViewGroup) view).getChildAt(i));
				if (tip != null) {
					return tip;
				}
			}
		}
		return null;
	}

	private static void printWindows(Host host, Activity activity) {
		for (View view : Host.windows(activity)) {
			if (view instanceof FloatView) {
				WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
				// Both lookups assume the float view layout contains these ids; getViewId resolves
				// the names to ids at run time.
				ImageView logo = view.findViewById(HostMsgClient.getViewId("fv_iv", activity));
				View redDot = view.findViewById(HostMsgClient.getViewId("red_dot", activity));
				host.out.println("  window: float view at " + lp.x + "," + lp.y + " logo "
						+ activity.getResources().getResourceEntryName(shadowOf(logo.getDrawable()).getCreatedFromResId())
						+ (redDot.getVisibility() == View.VISIBLE ? " with red dot" : ""));
			} else if (view instanceof FloatViewForHide) {
				ImageView icon = view.findViewById(HostMsgClient.getViewId("iv_hide_icon", activity));
				// The window's layout height is printed as the size of the hide target.
				host.out.println("  window: hide target, bottom " + view.getLayoutParams().height + " px, icon "
						+ activity.getResources().getResourceEntryName(shadowOf(icon.getDrawable()).getCreatedFromResId()));
			} else if (view.getClass() != View.class) {
				List<String> texts = new ArrayList<String>();
				Host.texts(view, texts);
				host.out.println("  window: " + view.getClass().getSimpleName() + " " + texts);
			}
		}
	}
}
