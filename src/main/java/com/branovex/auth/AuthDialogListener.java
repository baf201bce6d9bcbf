/*
 * Plugin callback that drives the dialog created by showAuthDialog. A reply without a payload
 * turns that dialog into a centered, transparent progress spinner; a reply with a payload closes
 * the dialog and posts a LoginResultTask to the manager's main handler.
 */
package com.branovex.auth;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import cn.egame.terminal.droidplugin.client.HostMsgClient;
import cn.egame.terminal.droidplugin.aidl.HostMessage;
import cn.egame.terminal.droidplugin.aidl.PluginCallbackStub;

import com.branovex.usersdk.UserAuthStatusListener;

/**
 * @Desc 用户授权状态消息监听器
 */
final class AuthDialogListener extends PluginCallbackStub {
	final EgameUserManager manager;
	final UserAuthStatusListener listener;

	AuthDialogListener(EgameUserManager m, UserAuthStatusListener l) {
		manager = m;
		listener = l;
	}

	@Override
	public final void onPluginEvent(HostMessage msg) {
		// With no status listener the message is ignored, so the dialog is neither shown nor
		// dismissed.
		if (listener == null) {
			return;
		}
		if (msg.payload == null) {
			// 无结果时显示进度对话框
			if (manager.authDialog != null) {
				manager.authDialog.show();
				manager.authDialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				// The content view is replaced only after show, because an AlertDialog builds its
				// own content when it is first shown and would otherwise cover the inflated
				// progress layout.
				View layout = LayoutInflater.from(manager.context).inflate(
						HostMsgClient.getLayoutId("egame_layout_progress", manager.context), null);
				manager.authDialog.getWindow().setContentView(layout);
				WindowManager.LayoutParams lp = manager.authDialog.getWindow().getAttributes();
				lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
				lp.gravity = Gravity.CENTER;
				manager.authDialog.getWindow().setAttributes(lp);
			}
		} else {
			if (manager.authDialog != null && manager.authDialog.isShowing()) {
				manager.authDialog.dismiss();
			}
			// The result is handled on the thread whose looper mainHandler was bound to when the
			// manager was constructed.
			manager.mainHandler.post(new LoginResultTask(this, msg));
		}
	}
}
