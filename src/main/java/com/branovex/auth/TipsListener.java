/*
 * Forwards a tips message to a TipsTask on the manager's mainHandler, passing the whole
 * HostMessage so the task can read its payload later.
 */
package com.branovex.auth;

import cn.egame.terminal.droidplugin.aidl.HostMessage;
import cn.egame.terminal.droidplugin.aidl.PluginCallbackStub;
import com.branovex.usersdk.floatview.FloatViewConfig;

final class TipsListener extends PluginCallbackStub {
    private EgameUserManager manager;

    TipsListener(EgameUserManager egameUserManager) {
        this.manager = egameUserManager;
    }

    @Override
    public final void onPluginEvent(HostMessage result) {
        // The message is dropped unless isHideZoneClear is set and loggedIn is true.
        if (!FloatViewConfig.isHideZoneClear || !EgameUserManager.loggedIn)
            return;
        manager.mainHandler.post(new TipsTask(result));
    }
}
