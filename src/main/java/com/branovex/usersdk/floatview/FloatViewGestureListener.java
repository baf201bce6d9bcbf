/*
 * Gesture callbacks that drag the float view, stop the auto-hide countdown when a touch starts,
 * and turn single taps into restore or click actions.
 */
package com.branovex.usersdk.floatview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** Gesture listener to handle touch events */
final class FloatViewGestureListener implements GestureDetector.OnGestureListener {
	private FloatView floatView;

	FloatViewGestureListener(FloatView view) {
		this.floatView = view;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		// 当手指触屏，取消定时隐藏
		floatView.hideTask.cancel();
		if (floatView.timer != null) {
			floatView.timer.cancel();
			floatView.timer.purge();
			floatView.timer = null;
		}
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return true;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
		return;
	}

	@Override
	public final boolean onScroll(MotionEvent event, MotionEvent nowEvent, float distanceX,
			float distanceY) {
		// The first event's coordinates are the grab point inside the view: grabbed at (30, 40)
		// with the finger now at raw (500, 900), the view goes to (470, 860) before clamping.
		floatView.touchOffsetX = event.getX();
		floatView.touchOffsetY = event.getY();

		// 计算与左上角的距离，这样才能好拖动
		floatView.posX = nowEvent.getRawX() - floatView.touchOffsetX;
		floatView.posY = nowEvent.getRawY() - floatView.touchOffsetY;

		floatView.clampToScreen();
		floatView.updateWindowPosition();
		floatView.isHidden.set(false);// 当被拖动的时候，就不能隐藏
		return true;
	}

	@Override
	public final void onShowPress(MotionEvent e) {
		return;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {

		// A tap on a hidden, unpinned view only brings it back; a tap on a visible view at an edge
		// fires the click, which needs the tapListener set by FloatViewManager.init; other taps do
		// nothing.
		if (floatView.isHidden.get() && !floatView.isPinned.get()) {
			// 如果为隐藏状态，那么取消隐藏，显示悬浮窗
			floatView.restoreFromHidden();
			floatView.scheduleAutoHide();
		} else if (floatView.isAtEdge() && !floatView.isHidden.get()) {
			// 点击边缘悬浮窗
			floatView.hideTask.cancel();
			// 触发click事件
			floatView.tapListener.triggerUserAction();
		}
		return false;
	}
}
