/*
 * Holds a context so that show can be queued on the main-thread handler by showDelayed.
 */
package com.branovex.usersdk.floatview;

import android.content.Context;

final class ShowFloatTask implements Runnable
{
    private Context context;

    ShowFloatTask(Context context)
    {
        this.context = context;
    }

    @Override
    public final void run() {
        FloatViewController.show(this.context);
    }
}
