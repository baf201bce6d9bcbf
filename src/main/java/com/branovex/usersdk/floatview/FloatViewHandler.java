/*
 * Runs float view work on this handler's looper for messages posted by timer tasks.
 */
package com.branovex.usersdk.floatview;

import android.os.Handler;
import android.os.Message;

/**
 * 悬浮窗控制message handler
 */

final class FloatViewHandler extends Handler {
	private FloatView floatView;

	FloatViewHandler(FloatView floatView) {
		this.floatView = floatView;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
			// 检查是否隐藏
			case 28262473 : {
				// Sent by HideCheckTask; hides only when the view is at an edge and not pinned.
				if (floatView.isAtEdge() && !floatView.isPinned.get()) {
					floatView.hideToEdge();
				}
				break;
			}

			// 更新位置
			case 36191819 : {
				// Sent by PositionUpdateTask; moves the window, then snaps and restarts the
				// countdown.
				floatView.updateWindowPosition();
				floatView.snapToEdge();// 重新定位到边界位置
				floatView.scheduleAutoHide();
				break;
			}

			default :
				break;
		}
	}
}
