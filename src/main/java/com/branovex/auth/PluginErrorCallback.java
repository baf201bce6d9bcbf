/*
 * Connection listener used when a login message fails to send. A successful reconnect schedules an
 * init-status check; a disconnect shows a toast, deletes the plugin and its directories, and
 * schedules reinitialization with a doubled delay.
 */
package com.branovex.auth;

import android.widget.Toast;

import cn.egame.terminal.droidplugin.client.ConnectListener;

/**
 * @Desc 插件过程出现异常回调接口
 */
final class PluginErrorCallback implements ConnectListener {
	private EgameUserManager manager;

	PluginErrorCallback(EgameUserManager m) {
		manager = m;
	}

	// 插件连接成功后检测初始化状态
	@Override
	public final void onConnected() {
		manager.checkInitStatus();
	}

	// 插件服务异常，清理插件并延时重新初始化
	@Override
	public final void onDisconnected() {
		Toast.makeText(manager.context, "出现异常，请退出后重试。",
				Toast.LENGTH_SHORT).show();
		EgameUserManager.clearPlugin(manager.context);
		EgameUserManager.scheduleReinit(manager, manager.context);
	}
}
