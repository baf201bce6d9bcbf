package com.branovex.auth;

import com.branovex.usersdk.floatview.FloatViewManager2;

final class FloatShowNowTask implements Runnable {
    private FloatShowNowListener listener;

    FloatShowNowTask(FloatShowNowListener floatShowNowListener) {
        this.listener = floatShowNowListener;
    }

    @Override
    public final void run() {
        FloatViewManager2.show(listener.manager.context);
    }
}
