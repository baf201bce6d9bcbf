/*
 * Runnable posted by PluginLoadThread when the installed plugin is already current. It binds the
 * message service without sending pluginUpdate.
 */
package com.branovex.auth;

final class StartWithoutUpdateTask implements Runnable {
    private PluginLoadThread task;

    StartWithoutUpdateTask(PluginLoadThread pluginLoadThread) {
        this.task = pluginLoadThread;
    }

    @Override
    public final void run() {
        task.manager.bindMsgService(task.context);
    }
}
