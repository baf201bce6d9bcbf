/*
 * Runs on the timer thread and posts to the float view's handler, which updates the window, snaps
 * to an edge and restarts the hide countdown.
 */
package com.branovex.usersdk.floatview;

import java.util.TimerTask;

/** Timer task for updating position */
final class PositionUpdateTask extends TimerTask {
	private FloatView floatView;

	PositionUpdateTask(FloatView floatView) {
		this.floatView = floatView;
	}

	public final void run() {
		// 通知更新位置
		floatView.handler.sendEmptyMessage(36191819);
	}
}
