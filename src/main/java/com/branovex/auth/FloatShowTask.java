/*
 * Runnable posted by FloatShowListener. It calls FloatViewController.showDelayed with the
 * manager's context instead of showing the view immediately.
 */
package com.branovex.auth;

import com.branovex.usersdk.floatview.FloatViewController;

final class FloatShowTask implements Runnable {
    private FloatShowListener listener;

    FloatShowTask(FloatShowListener floatShowListener) {
        this.listener = floatShowListener;
    }

    @Override
    public final void run() {
        FloatViewController.showDelayed(listener.manager.context);
    }
}
