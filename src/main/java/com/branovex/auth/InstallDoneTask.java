/*
 * Runnable posted by PluginLoadThread after a first-time install returns code 1. It logs the
 * success and binds the message service with the thread's context.
 */
package com.branovex.auth;

import com.branovex.plugin.PluginLogger;

final class InstallDoneTask implements Runnable {
    private PluginLoadThread task;

    InstallDoneTask(PluginLoadThread pluginLoadThread) {
        this.task = pluginLoadThread;
    }

    @Override
    public final void run() {
        PluginLogger.info("EgameUserManager", "plugin installed success  ");
        task.manager.bindMsgService(task.context);
    }
}
