/*
 * Reads the tips text and child id from the message's Bundle payload and shows that tip on the
 * shared FloatViewManager.
 */
package com.branovex.auth;

import android.os.Bundle;

import cn.egame.terminal.droidplugin.aidl.HostMessage;
import com.branovex.usersdk.floatview.FloatViewManager;

final class TipsTask implements Runnable {
    private HostMessage result;

    TipsTask(HostMessage hostMessage) {
        this.result = hostMessage;
    }

    @Override
    public final void run() {
        Bundle bundle = (Bundle) result.payload;
        String id = bundle.getString("tips");
        // Bundle.getInt gives 0 when childId is absent.
        int childId = bundle.getInt("childId");
        FloatViewManager.getInstance().showTip(id, childId);
    }
}
