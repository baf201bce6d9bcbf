/*
 * Static settings shared by the float view code: minimum top margin and hide-zone flag.
 */
package com.branovex.usersdk.floatview;

public final class FloatViewConfig {
	/**
	 * 悬浮窗的最小上边距
	 * */
	public static int topMargin = 0;

	/** 是否不在隐藏区域内 */
	public static boolean isHideZoneClear = true;

}
