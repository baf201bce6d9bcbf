package com.branovex.usersdk.floatview;

import java.util.TimerTask;

/** Timer task that triggers hiding the float view at the boundary */
final class HideCheckTask extends TimerTask {
	/**
	 * Scheduled by FloatView.scheduleAutoHide, 3 s after it is armed.
	 */
	private FloatView floatView;

	HideCheckTask(FloatView view) {
		super();
		this.floatView = view;
	}

	public final void run() {
		// 一旦定时器启动，就触发靠近边界悬浮菜单隐藏
		floatView.handler.sendEmptyMessage(28262473);
	}
}
