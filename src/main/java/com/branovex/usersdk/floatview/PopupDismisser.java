/*
 * Closes the manager's tip popup when a touch starts on the float view, and offers a cached
 * reflective type check.
 */
package com.branovex.usersdk.floatview;

public final class PopupDismisser {
	private FloatViewManager manager;
	private static Class observerClass = null;

	PopupDismisser(FloatViewManager manager) {
		this.manager = manager;
	}

	public final void dismissPopup() {
		if (manager.popupWindow != null && manager.popupWindow.isShowing()) {
			manager.popupWindow.dismiss();
		}
	}

	/**
	 * Unlike the similar check in FloatViewAction, a missing class is thrown rather than turned
	 * into false.
	 */
	public static boolean isPackageObserver(Object obj) throws ClassNotFoundException {
		if (obj == null) {
			return false;
		} else {
			if (observerClass == null) {
				observerClass = Class.forName("android.content.pm.IPackageDataObserver");
			}
			return observerClass.isInstance(obj);
		}
	}
}
