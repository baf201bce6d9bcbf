/*
 * Tap handler for the float view: reports the tap to the user manager, then posts message 0 so
 * ManagerHandler starts the 8000 ms timeout; it also offers a cached reflective type check.
 */
package com.branovex.usersdk.floatview;

import com.branovex.auth.EgameUserManager;

public final class FloatViewAction {
	private FloatViewManager manager;
	private static Class parceledListSliceClass = null;

	FloatViewAction(FloatViewManager manager) {
		this.manager = manager;
	}

	/**
	 * The class is looked up once and cached; null or a missing class yields false.
	 */
	public static boolean isParceledListSlice(Object obj) {
		if (obj == null) {
			return false;
		} else {
			try {
				if (parceledListSliceClass == null) {
					parceledListSliceClass = Class.forName("android.content.pm.ParceledListSlice");
				}
				return parceledListSliceClass.isInstance(obj);
			} catch (ClassNotFoundException e) {
				return false;
			}
		}
	}

	/**
	 * 处理悬浮窗点击
	 * */
	public final void triggerUserAction() {

		EgameUserManager.getInstance().sendSetting(0);
		manager.handler.sendEmptyMessage(0);
	}
}
