/*
 * Unpins the shared floatView and posts a position update when its popup window is dismissed.
 */
package com.branovex.usersdk.floatview;

import android.widget.PopupWindow;

final class FloatDismissListener implements PopupWindow.OnDismissListener
{
    private FloatViewManager floatMenu;

    FloatDismissListener(final FloatViewManager floatMenu)
    {
        this.floatMenu = floatMenu;
    }
    
    @Override
    public final void onDismiss()
    {
        this.floatMenu.floatView.setPinned(false);
        this.floatMenu.floatView.postPositionUpdate();
    }
}
