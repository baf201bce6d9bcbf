package com.branovex.auth;

import cn.egame.terminal.droidplugin.message.HostMessage;
import cn.egame.terminal.droidplugin.message.HostMessageListener;
import com.branovex.plugin.PluginLogger;

final class FloatShowNowListener extends HostMessageListener {
    final EgameUserManager manager;

    FloatShowNowListener(EgameUserManager egameUserManager) {
        this.manager = egameUserManager;
    }

    @Override
    public final void onMessage(HostMessage result) {
        PluginLogger.info("EgameUserManager", "show floatView");
        manager.mainHandler.post(new FloatShowNowTask(this));
    }
}
