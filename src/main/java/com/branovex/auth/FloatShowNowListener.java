/*
 * Shows the float view at once in answer to a plugin event, by posting a FloatShowNowTask on the
 * manager's mainHandler.
 */
package com.branovex.auth;

import cn.egame.terminal.droidplugin.aidl.HostMessage;
import cn.egame.terminal.droidplugin.aidl.PluginCallbackStub;
import com.branovex.plugin.PluginLogger;

final class FloatShowNowListener extends PluginCallbackStub {
    final EgameUserManager manager;

    FloatShowNowListener(EgameUserManager egameUserManager) {
        this.manager = egameUserManager;
    }

    @Override
    public final void onPluginEvent(HostMessage result) {
        // Unlike FloatShowListener, there is no isHideZoneClear or login check here, so every
        // event leads to a show.
        PluginLogger.info("EgameUserManager", "show floatView");
        manager.mainHandler.post(new FloatShowNowTask(this));
    }
}
