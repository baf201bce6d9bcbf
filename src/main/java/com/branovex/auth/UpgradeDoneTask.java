/*
 * Runnable posted by PluginLoadThread after an upgrade of an already installed plugin returns code
 * 1. Like NewInstallTask, it sends pluginUpdate to the host with an empty map and then binds the
 * message service.
 */
package com.branovex.auth;

import java.util.HashMap;

import cn.egame.terminal.droidplugin.client.HostMsgClient;
import com.branovex.plugin.PluginEvents;
import com.branovex.plugin.PluginLogger;

final class UpgradeDoneTask implements Runnable {
    private PluginLoadThread task;

    UpgradeDoneTask(PluginLoadThread pluginLoadThread) {
        this.task = pluginLoadThread;
    }

    @Override
    public final void run() {
        PluginLogger.info("EgameUserManager", "plugin start install ");
        HashMap params = new HashMap<>();
        HostMsgClient.sendEvent(task.context, PluginEvents.pluginUpdate, params);
        task.manager.bindMsgService(task.context);
    }
}
