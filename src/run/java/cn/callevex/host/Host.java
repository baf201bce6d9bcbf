package cn.callevex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.time.Duration;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app's host under Robolectric: runs the main looper as the device would, reads the game's
 * input lines, and prints what came back and what the screen shows.
 */
public final class Host {
	/** Robolectric's own log tags, left out. */
	private static final List<String> NOISE = Arrays.asList("LifecycleMonitor", "OverlayConfig", "AconfigFlags",
			"WindowOnBackDispatcher", "PackageManager");
	public final PrintStream out = System.out;
	/**
	 * These indexes mark how many logs and toasts are already printed; printNews carries on from
	 * them, which relies on Robolectric's lists only growing.
	 */
	private int logsShown;
	private int toastsShown;
	/**
	 * Dialogs are tracked one by one because ShadowDialog keeps returning every dialog ever shown.
	 */
	private final List<Dialog> dialogsShown = new ArrayList<Dialog>();

	/** Runs the main looper, and what the app's threads post to it, for about ms milliseconds. */
	public void settle(long ms) {
		// The do-while runs at least one tick, even for ms of 0 or less.
		long end = System.currentTimeMillis() + ms;
		do {
			tick();
			drawFrame();
		} while (System.currentTimeMillis() < end);
	}

	/** Runs the main looper until the condition holds, for 5 s at most. */
	public static void await(BooleanSupplier condition) {
		// 500 ticks of 10 ms give the 5 s cap. A timeout is not an error, so callers must check
		// the condition again themselves.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			tick();
		}
	}

	/** 10 ms pass: the device's clock runs with real time, for the app's threads. */
	private static void tick() {
		try {
			// The real sleep comes first so background threads get the same wall time that the
			// looper clock then advances.
			Thread.sleep(10);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
	}

	/** The activity whose windows get drawn, as the device's renderer draws them. */
	public Activity screen;
	private final List<View> drawn = new ArrayList<View>();
	/**
	 * A 1x1 canvas runs the views' draw code without keeping the pixels.
	 */
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));

	/** The renderer's part: draws the windows' views that are new or asked to be drawn again. */
	private void drawFrame() {
		if (screen == null) {
			return;
		}
		for (View view : windows(screen)) {
			// drawn never shrinks, and a dirty view is appended each time it is redrawn, so
			// entries can repeat.
			if (view.isDirty() || !drawn.contains(view)) {
				drawn.add(view);
				view.draw(canvas);
			}
		}
	}

	/** The views in the activity's windows. */
	public static List<View> windows(Activity activity) {
		// These are the views added through this activity's window manager, such as the float
		// view's windows.
		return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
	}

	/** The input lines: the file named by the system property, or standard input. */
	public static List<String> input(String property) throws IOException {
		String name = System.getProperty(property, "");
		// An empty name or "-" reads standard input as UTF-8. A file is read with the platform
		// charset.
		BufferedReader reader = new BufferedReader(name.isEmpty() || name.equals("-")
				? new InputStreamReader(System.in, "UTF-8") : new FileReader(name));
		List<String> lines = new ArrayList<String>();
		for (String line; (line = reader.readLine()) != null;) {
			// Lines are trimmed and blank ones dropped. Only a # in column one marks a comment, so
			// an indented # line is kept.
			if (!line.trim().isEmpty() && !line.startsWith("#")) {
				lines.add(line.trim());
			}
		}
		return lines;
	}

	/** Prints the log lines, toasts and dialogs that came since the last call. */
	public void printNews() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		for (; logsShown < logs.size(); logsShown++) {
			ShadowLog.LogItem item = logs.get(logsShown);
			if (NOISE.contains(item.tag)) {
				continue;
			}
			out.println("  log " + item.tag + ": " + item.msg + (item.throwable != null ? " " + item.throwable : ""));
		}
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toastsShown < toasts.size(); toastsShown++) {
			// The toast text is read from the shadow's private field "text".
			out.println("  toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsShown)), "text"));
		}
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (!dialogsShown.contains(dialog)) {
				dialogsShown.add(dialog);
				// Each dialog is printed once, on the first call that sees it, and marked
				// dismissed if it was already closed by then.
				out.println("  dialog: " + describe(dialog) + (dialog.isShowing() ? "" : " (dismissed)"));
			}
		}
	}

	public static String describe(Dialog dialog) {
		StringBuilder sb = new StringBuilder();
		sb.append("title=").append(shadowOf(dialog).getTitle());
		if (dialog instanceof ProgressDialog) {
			ProgressDialog progress = (ProgressDialog) dialog;
			sb.append(" progress=").append(progress.getProgress()).append('/').append(progress.getMax());
		}
		if (dialog instanceof AlertDialog) {
			// Newlines are escaped so a message stays on one output line.
			sb.append(" message=").append(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()).replace("\n", "\\n"));
			for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
				Button button = ((AlertDialog) dialog).getButton(which);
				// Only visible positive and negative buttons are listed; neutral buttons never
				// appear.
				if (button != null && button.getVisibility() == View.VISIBLE) {
					sb.append(" [").append(button.getText()).append(']');
				}
			}
		}
		return sb.toString();
	}

	/** Presses the button of that text on the dialog on top. */
	public void press(String text) {
		// Only the latest dialog Robolectric recorded is searched, and the button text must match
		// exactly.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog instanceof AlertDialog) {
			for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
				Button button = ((AlertDialog) dialog).getButton(which);
				if (button != null && text.contentEquals(button.getText())) {
					button.performClick();
					return;
				}
			}
		}
		out.println("  no button " + text);
	}

	/** The texts a view tree shows. */
	public static void texts(View view, List<String> into) {
		// Invisible or gone subtrees are skipped whole, and empty TextViews add nothing.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			into.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), into);
			}
		}
	}

	public void printScreen(Activity activity) {
		List<String> texts = new ArrayList<String>();
		texts(activity.findViewById(android.R.id.content), texts);
		out.println("screen: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : "")
				+ " shows " + texts);
		// This drains the started-activity queue, so each intent prints only once.
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null;) {
			out.println("  started: " + intent + " flags=0x" + Integer.toHexString(intent.getFlags()));
		}
	}
}
