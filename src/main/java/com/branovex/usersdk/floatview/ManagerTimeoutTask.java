/*
 * Runs on the timer thread after the timeout and posts message 2 to the manager's main-looper
 * handler.
 */
package com.branovex.usersdk.floatview;

import java.util.TimerTask;

final class ManagerTimeoutTask extends TimerTask {
	private FloatViewManager manager;

	ManagerTimeoutTask(FloatViewManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.handler.sendEmptyMessage(2);
	}
}
