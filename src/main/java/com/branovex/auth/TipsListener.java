package com.branovex.auth;

import cn.egame.terminal.droidplugin.message.HostMessage;
import cn.egame.terminal.droidplugin.message.HostMessageListener;
import com.branovex.usersdk.floatview.FloatViewConfig;

final class TipsListener extends HostMessageListener {
    private EgameUserManager manager;

    TipsListener(EgameUserManager egameUserManager) {
        this.manager = egameUserManager;
    }

    @Override
    public final void onMessage(HostMessage result) {
        if (!FloatViewConfig.isHideZoneClear || !EgameUserManager.loggedIn)
            return;
        manager.mainHandler.post(new TipsTask(result));
    }
}
