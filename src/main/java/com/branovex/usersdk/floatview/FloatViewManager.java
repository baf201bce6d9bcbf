/*
 * Single shared owner of the float view, the bottom hide zone and the tip popup. init must be
 * called with an Activity before the view, hide zone or tip methods are used. It builds the views,
 * sets the window parameters that FloatView moves, and fills the static windowManager used by
 * addHideView. The tap, popup-dismiss and timeout helpers reach into its package-private fields,
 * and its handler runs on the main looper so timer threads can post to it.
 */
package com.branovex.usersdk.floatview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import cn.egame.terminal.droidplugin.client.HostMsgClient;

/**
 * 悬浮窗管理<br>
 * 
 * */

public final class FloatViewManager {
	private TextView tipView;
	private static FloatViewManager instance;
	FloatView floatView;

	/**
	 * Bound to the main looper; FloatViewAction posts message 0 and ManagerTimeoutTask posts
	 * message 2 to it.
	 */
	volatile Handler handler;

	private Context context;
	PopupWindow popupWindow;
	private FloatViewForHide hideView;
	private static WindowManager windowManager;
	public WindowManager.LayoutParams layoutParams;
	TimerTask timeoutTask;
	/**
	 * Replaced by ManagerHandler on message 0 and set to null on message 1.
	 */
	Timer timer = new Timer();

	private FloatViewManager() {
		handler = new ManagerHandler(this, Looper.getMainLooper());
	}

	/**
	 * Created lazily on the first call; later calls return the same instance.
	 */
	public static FloatViewManager getInstance() {
		if (instance == null) {
			instance = new FloatViewManager();
		}
		return instance;
	}

	/**
	 * 初始化悬浮窗
	 */
	public final void init(Context context) {
		this.context = context;
		// The cast requires an Activity context; the window manager is stored statically for
		// addHideView.
		windowManager = ((Activity) this.context).getWindowManager();
		
		floatView = new FloatView(this.context);
		hideView = new FloatViewForHide(this.context);
		
		layoutParams = new WindowManager.LayoutParams();
		// Application-level window with top-left gravity, so x and y match FloatView's posX and
		// posY; FLAG_LAYOUT_NO_LIMITS lets the half-hidden view extend past the edge, and
		// FLAG_NOT_FOCUSABLE leaves key input with the activity.
		layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		layoutParams.format = PixelFormat.RGBA_8888;
		// 坐标原点为左上角
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		
		// 控制窗口真实大小
		layoutParams.width = floatView.getViewWidth();
		layoutParams.height = floatView.getViewHeight();
		// 设置参数
		layoutParams.y = 1;

		// Inflated once and reused by every showTip call.
		tipView = (TextView) LayoutInflater.from(this.context).inflate(
				HostMsgClient.getLayoutId("egame_float_pop_tip", this.context),
				null);
		floatView.setLayoutParams(layoutParams);
		floatView.setTapListener(new FloatViewAction(this));
		floatView.setPopupDismisser(new PopupDismisser(this));
	}

	public final void setFloatView(FloatView view) {
		this.floatView = view;
	}

	/**
	 * Shows tipText in a focusable popup beside the float view and pins the view while the tip is
	 * up; eventCheckType goes to FloatMenuClickListener. Any exception is printed and swallowed,
	 * which can leave the view unpinned.
	 */
	public final void showTip(String tipText, int eventCheckType) {
		try {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}

			popupWindow = new PopupWindow(tipView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setOutsideTouchable(true);
			// A background drawable is set so that touches outside can dismiss the popup.
			ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
			popupWindow.setBackgroundDrawable(colorDrawable);

			tipView.setText(tipText);

			int loc[] = new int[2];
			floatView.getLocationOnScreen(loc);

			// Docked left, the tip opens to the right of the view at its left edge plus its width.
			// Docked right, RIGHT gravity measures x from the right edge: a view at x 980 on a
			// 1080 px screen gives 100, so the tip ends at the view's left side.
			if (!floatView.isDockedRight()) {
				tipView.setBackgroundDrawable(context.getResources().getDrawable(
						HostMsgClient.getDrawableId("egame_floatview_rbg", context)));
				popupWindow.showAtLocation(tipView, Gravity.LEFT | Gravity.TOP, loc[0]
						+ floatView.getWidth(), loc[1]);
			} else {
				tipView.setBackgroundDrawable(context.getResources().getDrawable(
						HostMsgClient.getDrawableId("egame_floatview_lbg", context)));
				popupWindow.showAtLocation(tipView, Gravity.RIGHT | Gravity.TOP,
						windowManager.getDefaultDisplay().getWidth() - loc[0], loc[1]);
			}

			floatView.setPinned(true);
			// tip点击事件
			tipView.setOnClickListener(new FloatMenuClickListener(this, eventCheckType));
			popupWindow.setOnDismissListener(new FloatDismissListener(this));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final FloatView getFloatView() {
		return floatView;
	}

	public final FloatViewForHide getHideView() {
		return hideView;
	}

	/**
	 * Removes through the activity's window manager; must follow a matching addHideView.
	 */
	public final void removeHideView() {
		((Activity) context).getWindowManager().removeView(getInstance().hideView);
	}

	/**
	 * Adds the hide zone at full width and a third of the display height at the bottom, using the
	 * static windowManager from init; FloatView calls it once per drag, because adding an already
	 * added view fails.
	 */
	public static void addHideView() {
		FloatViewManager manager = getInstance();
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
		layoutParams.height = windowManager.getDefaultDisplay().getHeight() / 3;
		layoutParams.gravity = Gravity.BOTTOM;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.windowAnimations = HostMsgClient.getStyleId("anim_view", manager.context);
		windowManager.addView(getInstance().hideView, layoutParams);
	}

	private static Class appOpsServiceClass = null;

	/**
	 * Cached reflective lookup; a missing class is thrown to the caller.
	 */
	public static Class getAppOpsServiceClass() throws ClassNotFoundException {
		if (appOpsServiceClass == null) {
			appOpsServiceClass = Class.forName("com.android.internal.app.IAppOpsService");
		}
		return appOpsServiceClass;
	}

	/**
	 * 显示红点
	 * */
	public final void showRedDot() {
		// The null guard lets red dot calls arrive before init.
		if (floatView != null) {
			floatView.showRedDot();
		}
	}

	/**
	 * hide红点
	 * */
	public final void hideRedDot() {
		if (floatView != null) {
			floatView.hideRedDot();
		}
	}

	/** Hide the popup window */
	public final void dismissTip() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
}
