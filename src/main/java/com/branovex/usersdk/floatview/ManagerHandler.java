/*
 * Starts and stops the manager's timeout timer on the main looper.
 */
package com.branovex.usersdk.floatview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Timer;

final class ManagerHandler extends Handler {
	private FloatViewManager manager;

	ManagerHandler(FloatViewManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {

			case 0 :
				// Message 0 makes a new timer and queues ManagerTimeoutTask for 8000 ms; an
				// earlier timer is replaced without being cancelled.
				manager.timer = new Timer();
				manager.timeoutTask = new ManagerTimeoutTask(manager);
				manager.timer.schedule(manager.timeoutTask, 8000L);
				break;

			case 1 :
				// Message 1 cancels the pending task and drops the timer.
				if (manager.timeoutTask != null) {
					manager.timeoutTask.cancel();
				}
				if (manager.timer != null) {
					manager.timer.cancel();
					manager.timer.purge();
					manager.timer = null;
				}
				break;
		}
	}
}
