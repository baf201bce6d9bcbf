/*
 * Runnable posted by ChildIdListener that initialises the shared FloatViewManager instance with
 * the manager's context.
 */
package com.branovex.auth;

import com.branovex.usersdk.floatview.FloatViewManager;

final class ChildIdTask implements Runnable {
    /**
     * Kept only to reach manager.context when the task runs.
     */
    private ChildIdListener listener;

    ChildIdTask(ChildIdListener childIdListener) {
        this.listener = childIdListener;
    }

    @Override
    public final void run() {
        FloatViewManager.getInstance().init(listener.manager.context);
    }
}
