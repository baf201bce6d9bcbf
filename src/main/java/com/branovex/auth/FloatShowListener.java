package com.branovex.auth;

import cn.egame.terminal.droidplugin.message.HostMessage;
import cn.egame.terminal.droidplugin.message.HostMessageListener;
import com.branovex.plugin.PluginLogger;
import com.branovex.usersdk.floatview.FloatViewConfig;

final class FloatShowListener extends HostMessageListener {
    final EgameUserManager manager;

    FloatShowListener(EgameUserManager egameUserManager) {
       this.manager = egameUserManager;
    }

    @Override
    public final void onMessage(HostMessage result) {
        if (!FloatViewConfig.isHideZoneClear || !EgameUserManager.loggedIn)
            return;
        PluginLogger.info("EgameUserManager", "show floatView");
        manager.mainHandler.post(new FloatShowTask(this));
    }
}
