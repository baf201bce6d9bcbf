/*
 * Each menu item gets its own listener carrying its menu id; a click first closes the shared popup
 * window, then passes that id to EgameUserManager.sendSetting.
 */
package com.branovex.usersdk.floatview;

import android.view.View;

import com.branovex.auth.EgameUserManager;

final class FloatMenuClickListener implements View.OnClickListener
{
    private FloatViewManager floatMenu;
    private int menuId;

    FloatMenuClickListener(final FloatViewManager floatMenu, int menuId)
    {
        this.floatMenu = floatMenu;
        this.menuId = menuId;
    }
    
    @Override
    public final void onClick(final View v)
    {
        this.floatMenu.popupWindow.dismiss();
        EgameUserManager.getInstance();
        EgameUserManager.sendSetting(menuId);
    }
}
