/*
 * Draggable floating button that lives in its own window and docks to the left or right screen
 * edge. Touches go first to the GestureDetector, whose listener drags the window by writing posX
 * and posY. onTouchEvent then shows the bottom hide zone, and on release snaps to the nearer edge
 * and restarts the auto-hide countdown. Edge animations run through the Scroller: computeScroll,
 * also driven from drawChild, copies each step into posX and the window and saves the position
 * when idle. Timer tasks never touch the view; they post messages to handler, which does the work
 * on its looper.
 */
package com.branovex.usersdk.floatview;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import cn.egame.terminal.droidplugin.client.HostMsgClient;

import com.branovex.plugin.PluginEvents;
import com.branovex.plugin.PluginLogger;

/**
 * 悬浮窗
 * */

public class FloatView extends RelativeLayout {

	/**
	 * Window parameters built by FloatViewManager; must be set through setLayoutParams before any
	 * position update, because updateWindowPosition writes x and y into them.
	 */
	private WindowManager.LayoutParams layoutParams;

	private AtomicBoolean isSnapping = new AtomicBoolean(false);
	private ImageView logoView;

	private View redDot;
	private GestureDetector gestureDetector;

	/**
	 * popupShown makes the hide zone be added and removed once per drag; hideViewActive makes
	 * highlight calls happen only when the zone is entered or left.
	 */
	private boolean popupShown = false;
	private boolean hideViewActive = false;

	private Scroller scroller;
	/**
	 * When true, taps and FloatViewHandler skip auto-hide and computeScroll stops saving the
	 * position; showTip sets it.
	 */
	AtomicBoolean isPinned = new AtomicBoolean(false);

	private AtomicBoolean autoHideEnabled = new AtomicBoolean(true);
	private PopupDismisser popupDismisser;
	private int screenWidth;
	private int screenHeight;

	private WindowManager windowManager;
	private View floatLayout;
	private float savedX;
	private float savedY;
	/**
	 * Bound to the looper of the thread that constructs the view, so timer tasks hand their work
	 * back to that thread.
	 */
	volatile Handler handler = new FloatViewHandler(this);
	/**
	 * True while the view sits half off-screen after hideToEdge; cleared by restore, drag, snap
	 * and reloadPosition.
	 */
	AtomicBoolean isHidden = new AtomicBoolean(false);

	/**
	 * A daemon timer is created only here. Later replacements in scheduleAutoHide and
	 * postPositionUpdate are non-daemon; scheduleAutoHide cancels the one it replaces.
	 */
	volatile Timer timer = new Timer(true);

	/**
	 * Window x and y of the view's top-left corner in pixels; package-private so the gesture
	 * listener can write them while dragging.
	 */
	float posX;
	float posY;

	/**
	 * Touch point inside the view at the start of a drag, so the grabbed point stays under the
	 * finger.
	 */
	float touchOffsetX;
	float touchOffsetY;
	/**
	 * A TimerTask can be scheduled only once, so scheduleAutoHide replaces this task instead of
	 * reusing it.
	 */
	TimerTask hideTask = new HideCheckTask(this);
	private boolean isDockedRight = true;
	private Context appContext;
	FloatViewAction tapListener;
	private GestureDetector.OnGestureListener gestureListener = new FloatViewGestureListener(this);
	private int viewWidth;
	private int viewHeight;

	/**
	 * Where ACTION_DOWN landed, used to detect a move of more than 5 px.
	 */
	private float downX = 0;
	private float downY = 0;

	public FloatView(Context context) {
		super(context);
		appContext = context;
		// Restores the stored position; the side choice below compares x with half the screen
		// width, e.g. x 300 on a 1080 px screen docks left.
		savedX = HostMsgClient.getLastX(context, "");
		savedY = HostMsgClient.getLastY(context, "");
		scroller = new Scroller(getContext(), new DecelerateInterpolator());
		// 加载布局
		inflate(context, HostMsgClient.getLayoutId("egame_usersdk_floatview", appContext), this);
		// 获取入口布局和红点
		floatLayout = findViewById(HostMsgClient.getViewId("egame_floatll", appContext));
		redDot = findViewById(HostMsgClient.getViewId("red_dot", appContext));
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// 获取屏幕宽度
		Display display = windowManager.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		logoView = findViewById(HostMsgClient.getViewId("fv_iv", appContext));

		// 监听拖动事件
		gestureDetector = new GestureDetector(context, gestureListener);

		int offsetX = (int) (0 * context.getResources().getDisplayMetrics().density + 0.5f); // 正常按钮最小距离
		// Sizes come straight from the layout params, so the layout must give them in pixels;
		// FloatViewManager.init reuses them as the window size.
		viewWidth = floatLayout.getLayoutParams().width;
		viewHeight = floatLayout.getLayoutParams().height;

		// 恢复上次的停靠位置
		posX = savedX;
		posY = savedY;

		if (savedX < screenWidth / 2) {
			// 左手边停靠
			isDockedRight = false;
		} else {
			isDockedRight = true;
		}
		clampToScreen();// 校正位置，以免出现手机旋转等各种边界问题

		PluginLogger.log("FloatView", "最小" + "距离" + offsetX);
	}

	/**
	 * Restarts the 3000 ms countdown only when auto-hide is enabled; when it fires, HideCheckTask
	 * posts to handler and FloatViewHandler hides the view only if it is at an edge and not
	 * pinned.
	 */
	final void scheduleAutoHide() {
		if (autoHideEnabled.get()) {
			// The old task is cancelled so a countdown from an earlier call cannot fire as well.
			hideTask.cancel();
			hideTask = new HideCheckTask(this);
			// A new Timer is created on every call, and the previous one is cancelled.
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer();

			timer.schedule(hideTask, 3000L);
		}
	}

	/**
	 * Animates to the nearer side by comparing the view's centre with the screen centre. With a
	 * 1080 px screen and a 100 px view: at x 600 the centre 650 passes 540, so it scrolls by
	 * 1080-600-100 = 380 to x 980; at x 400 it scrolls by -400 to x 0. Skipped while a scroll runs
	 * or the view is already at an edge.
	 */
	final void snapToEdge() {
		if (!scroller.isFinished() || isAtEdge()) {
			return;
		}
		if (posX + viewWidth / 2 > screenWidth / 2) {
			isDockedRight = true;
			isHidden.set(false);
			scroller.startScroll((int) posX, 0, (int) (screenWidth - posX - viewWidth), 0);
			postInvalidate();
		} else if (posX <= screenWidth / 2 - viewWidth / 2) {

			isDockedRight = false;
			isHidden.set(false);
			PluginLogger.warn("FloatView", "进入左移验算：" + posX + "验算距离:" + (int) (-posX));
			scroller.startScroll((int) posX, 0, (int) (-posX), 0);
			postInvalidate();
		}
	}

	/**
	 * Allows 2 px of slack: with a 1080 px screen and a 100 px view, x up to 2 or from 978 counts,
	 * which includes the half-hidden positions -50 and 1030.
	 */
	final boolean isAtEdge() {
		return posX <= 2 || (posX + 2 >= screenWidth - viewWidth);
	}

	/**
	 * Pulls posX and posY back on screen and, when x is clamped, records the side it hit; e.g. x
	 * 1050 with a 100 px view on a 1080 px screen becomes 980 and docks right.
	 */
	final void clampToScreen() {
		if (posX < 0) {
			PluginLogger.warn("FloatView", "x左边界");
			isDockedRight = false;
			posX = 0;
		}
		if (posY < 0) {
			posY = 0;
		}
		if (screenWidth - posX - viewWidth < 0) {
			isDockedRight = true;
			PluginLogger.warn("FloatView", "x右边界");
			posX = screenWidth - viewWidth;
		}
		if (screenHeight - posY - viewHeight < 0) {
			posY = screenHeight - viewHeight;
		}
	}

	final void updateWindowPosition() {
		layoutParams.x = (int) posX;
		// The top margin only stops upward moves: with a margin of 40, a move from y 60 to 30
		// lands at 40, while a move from 20 to 30 keeps 30.
		if ((int) posY <= FloatViewConfig.topMargin && ((int) posY - layoutParams.y) < 0) {
			layoutParams.y = FloatViewConfig.topMargin;
		} else {
			layoutParams.y = (int) posY;
		}
		// Window manager errors, such as the view not being attached, are printed and ignored.
		try {
			windowManager.updateViewLayout(this, layoutParams);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Schedules PositionUpdateTask at once on the timer thread; its message makes the handler move
	 * the window, snap to an edge and restart the countdown.
	 */
	public final void postPositionUpdate() {
		// The gesture listener's onDown nulls the timer, so a new one is made here when needed.
		if (timer == null) {
			timer = new Timer();
		}
		timer.schedule(new PositionUpdateTask(this), 0L);
	}

	/**
	 * Re-reads the stored position through the given context, resets the logo and the hidden
	 * state, clamps, and queues a window update; the logo lookup uses the field context.
	 */
	public final void reloadPosition(Context appContext) {
		logoView.setImageResource(HostMsgClient.getDrawableId("egame_floatview_logo", this.appContext));

		// 恢复上次的停靠位置
		posX = HostMsgClient.getLastX(appContext, "");
		posY = HostMsgClient.getLastY(appContext, "");
		if (posX < screenWidth / 2) {
			// 左手边停靠
			isDockedRight = false;
		} else {
			isDockedRight = true;
		}
		isHidden.set(false);
		clampToScreen();// 校正位置，以免出现手机旋转等各种边界问题
		postPositionUpdate();
	}

	public final void setLayoutParams(WindowManager.LayoutParams layoutParams) {
		this.layoutParams = layoutParams;
	}

	public final void setPopupDismisser(PopupDismisser popupDismisser) {
		this.popupDismisser = popupDismisser;
	}

	public final void setTapListener(FloatViewAction tapListener) {
		this.tapListener = tapListener;
	}

	public final void setPinned(boolean pinned) {
		this.isPinned.set(pinned);
	}

	public final boolean isDockedRight() {
		return isDockedRight;
	}

	public final int getViewHeight() {
		return viewHeight;
	}

	public final int getViewWidth() {
		return viewWidth;
	}

	/**
	 * 显示红点
	 * */
	public final void showRedDot() {
		this.redDot.setVisibility(View.VISIBLE);
	}

	public final void hideRedDot() {
		this.redDot.setVisibility(View.GONE);
	}

	/**
	 * Slides a half-hidden view back by half its width, e.g. from x 1030 to 980 on the right; if
	 * it is not hidden, only the logo is refreshed.
	 */
	public final void restoreFromHidden() {
		if (isDockedRight && isHidden.get()) {
			scroller.startScroll((int) posX, 0, -viewWidth / 2, 0);
		} else if (isHidden.get()) {
			scroller.startScroll((int) posX, 0, viewWidth / 2, 0);
		}
		isHidden.set(false);
		postInvalidate();
		logoView.setImageResource(HostMsgClient.getDrawableId("egame_floatview_logo", appContext));
	}

	/**
	 * 是否启动自动隐藏
	 * */
	public final void setAutoHideEnabled(boolean autoHide) {
		autoHideEnabled.set(autoHide);
		if (autoHide) {
			scheduleAutoHide();
		} else {
			// Only the pending task is cancelled; the timer is left in place.
			hideTask.cancel();
		}
	}

	// 将悬浮窗部分悬浮于边界
	public final void hideToEdge() {
		// Closes any tip popup before the view slides away from where the popup was placed.
		FloatViewManager.getInstance().dismissTip();
		// Starts from the exact edge and slides half the width off-screen: with a 100 px view on a
		// 1080 px screen the right side ends at x 1030 and the left at -50; FLAG_LAYOUT_NO_LIMITS
		// from FloatViewManager.init lets the window sit there.
		if (isDockedRight && !isHidden.get()) {
			posX = screenWidth - viewWidth;
			scroller.startScroll((int) posX, 0, viewWidth / 2, 0);
		} else if (!isHidden.get()) {
			posX = 0;
			scroller.startScroll((int) posX, 0, -viewWidth / 2, 0);
		}
		isHidden.set(true);
		postInvalidate();
		logoView.setImageResource(HostMsgClient.getDrawableId("egame_floatview_logo_hide", appContext));

	}

	@Override
	public void computeScroll() {
		// While the Scroller runs, each step copies its x into posX, moves the window and
		// invalidates to draw the next step.
		if (scroller.computeScrollOffset()) {
			posX = scroller.getCurrX();
			updateWindowPosition();
			// 继续刷新
			invalidate();
		} else if (scroller.isFinished()) {// 当结束的时候保存下位置
			// Pinned views skip the save; both keys go to the cn_egame_usesdk preferences through
			// commit, which writes synchronously.
			if (!isPinned.get()) {
				PluginLogger.warn("FloatView", "验算完成，保存位置" + posX + "-------" + posY);
				// The position is written twice, once for each key.
				getContext().getSharedPreferences("cn_egame_usesdk", Context.MODE_APPEND).edit()
						.putFloat("LASTX", posX).commit();
				getContext().getSharedPreferences("cn_egame_usesdk", Context.MODE_APPEND).edit()
						.putFloat("LASTY", posY).commit();
			}
			if (isSnapping.get()) {
				isSnapping.set(false);
			}
		}
		super.computeScroll();
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// Advances the scroll on each child draw, in addition to the framework's own computeScroll
		// call.
		computeScroll();
		return super.drawChild(canvas, child, drawingTime);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// The detector sees every event first: its onDown cancels the auto-hide timer and its
		// onScroll drags the window, while the switch below handles only the logo, the hide zone
		// and release.
		gestureDetector.onTouchEvent(e);
		int action = e.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN : {
				if (popupDismisser != null) {
					popupDismisser.dismissPopup();
				}
				this.downX = e.getX();
				this.downY = e.getY();
				logoView.setImageResource(HostMsgClient.getDrawableId("egame_floatview_logo_move", appContext));
				break;
			}

			case MotionEvent.ACTION_MOVE : {
				// The hide zone is added at most once per drag, only while the view is in the
				// lower half and after the finger has moved more than 5 px on either axis from the
				// down point.
				if (posY > screenHeight / 2 && !popupShown) {
					if (Math.abs(e.getX() - downX) > 5 || Math.abs(e.getY() - downY) > 5) {

						FloatViewManager.getInstance().addHideView();
						popupShown = true;
					}
				}
				// In-zone test, e.g. a 1920 px screen, a 100 px view and a zone laid out 640 px
				// tall put the view in the zone from y 1230, since 1920-1230-50 = 640; the result
				// is mirrored into FloatViewConfig.isHideZoneClear.
				if (screenHeight - posY - viewWidth / 2 <= FloatViewManager.getInstance()
						.getHideView().getHeight()) {
					if (!hideViewActive) {

						FloatViewConfig.isHideZoneClear = false;
						hideViewActive = true;
						FloatViewManager.getInstance().getHideView().highlight();
					}

				} else {
					if (hideViewActive) {

						FloatViewConfig.isHideZoneClear = true;
						hideViewActive = false;
						FloatViewManager.getInstance().getHideView().unhighlight();
					}
				}
				break;
			}
			case MotionEvent.ACTION_UP : {
				// On release the view snaps and the countdown restarts even if it is then hidden
				// below.
				snapToEdge();
				scheduleAutoHide();
				logoView.setImageResource(HostMsgClient.getDrawableId("egame_floatview_logo", appContext));

				if (popupShown) {
					FloatViewManager.getInstance().removeHideView();
					popupShown = false;
				}
				// Releasing inside the zone sends the hideFloatView event and asks
				// FloatViewController to hide the view.
				if (!FloatViewConfig.isHideZoneClear) {
					HostMsgClient.sendEvent(appContext, PluginEvents.hideFloatView, null);
					FloatViewController.hide(appContext);
				}
				break;
			}
		}
		return false;
	}

}
