/*
 * Runnable that hides the red dot on the shared FloatViewManager instance.
 */
package com.branovex.auth;

import com.branovex.usersdk.floatview.FloatViewManager;

final class FloatResumeTask implements Runnable {

	@Override
	public final void run() {
		FloatViewManager.getInstance().hideRedDot();
	}
}
