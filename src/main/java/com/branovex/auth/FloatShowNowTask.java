/*
 * Runnable posted by FloatShowNowListener. It calls FloatViewController.show with the manager's
 * context, without the delay used by FloatShowTask.
 */
package com.branovex.auth;

import com.branovex.usersdk.floatview.FloatViewController;

final class FloatShowNowTask implements Runnable {
    private FloatShowNowListener listener;

    FloatShowNowTask(FloatShowNowListener floatShowNowListener) {
        this.listener = floatShowNowListener;
    }

    @Override
    public final void run() {
        FloatViewController.show(listener.manager.context);
    }
}
