package com.branovex.auth;

import com.branovex.usersdk.floatview.FloatViewManager2;

final class FloatShowTask implements Runnable {
    private FloatShowListener listener;

    FloatShowTask(FloatShowListener floatShowListener) {
        this.listener = floatShowListener;
    }

    @Override
    public final void run() {
        FloatViewManager2.showDelayed(listener.manager.context);
    }
}
