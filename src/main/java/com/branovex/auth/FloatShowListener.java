/*
 * Shows the float view after a delay in answer to a plugin event. It does this by posting a
 * FloatShowTask on the manager's mainHandler.
 */
package com.branovex.auth;

import cn.egame.terminal.droidplugin.aidl.HostMessage;
import cn.egame.terminal.droidplugin.aidl.PluginCallbackStub;
import com.branovex.plugin.PluginLogger;
import com.branovex.usersdk.floatview.FloatViewConfig;

final class FloatShowListener extends PluginCallbackStub {
    final EgameUserManager manager;

    FloatShowListener(EgameUserManager egameUserManager) {
       this.manager = egameUserManager;
    }

    @Override
    public final void onPluginEvent(HostMessage result) {
        // Returns early unless isHideZoneClear is set and loggedIn is true. In that case no log
        // line is written and no task is queued.
        if (!FloatViewConfig.isHideZoneClear || !EgameUserManager.loggedIn)
            return;
        PluginLogger.info("EgameUserManager", "show floatView");
        manager.mainHandler.post(new FloatShowTask(this));
    }
}
