/*
 * Adds the floating view to an Activity's window and removes it again, through static methods.
 * showDelayed posts a ShowFloatTask to a main-looper Handler, and that task calls show. show sets
 * the top margin from the status bar height, gets the view from FloatViewManager, adds it with the
 * manager's layout params, turns on auto-hide and sends message 208 through HostMsgClient. hide
 * works on the view that show last stored in the static floatView field, so hide does nothing
 * until show has assigned it.
 */
package com.branovex.usersdk.floatview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.egame.terminal.droidplugin.client.HostMsgClient;

import com.branovex.auth.PluginMsgFactory;
import com.branovex.plugin.PluginLogger;

import java.lang.reflect.Field;

public final class FloatViewController
{
    private static String logTag = "SVM";
    private static volatile boolean initialized = false;
    private static FloatView floatView;

    private static volatile Handler handler;

    static
    {
        // The handler is bound to the main looper, so posted tasks run on the UI thread whichever
        // thread calls showDelayed.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 在主线程中投递显示浮标的任务
     * @param activity 用于显示浮窗的Activity
     */
    public static void showDelayed(final Context activity)
    {
        // Even with a zero delay, show waits for a later pass of the main message queue instead of
        // running inline.
        handler.postDelayed(new ShowFloatTask(activity), 0L);
    }

    public static void show(final Context context)
    {
        // Only an Activity context is handled; any other context returns without showing anything.
        if (context instanceof Activity)
        {
            //如果需要对显示区域控制可以更改该值
            FloatViewConfig.topMargin = getStatusBarHeight(context);

            // When isHideZoneClear is false, nothing is added and floatView keeps its previous
            // value.
            if (FloatViewConfig.isHideZoneClear)
            {

                floatView = FloatViewManager.getInstance().getFloatView();

                try
                {
                    FloatViewManager.getInstance().setFloatView(floatView);
                    floatView.reloadPosition(context);
                    ((Activity) context).getWindowManager().addView(floatView, FloatViewManager.getInstance().layoutParams);
                    floatView.setAutoHideEnabled(true);
                    HostMsgClient.getInstance().sendMessage(
                            PluginMsgFactory.createMessage(208)
                    );
                }
                catch (Exception e)
                {
                    // A failure while adding the view is logged with the window manager and the
                    // view, and does not reach the caller.
                    PluginLogger.error(logTag, "主体" + ((Activity) context).getWindowManager()
                            + "浮标显示失败" + floatView.toString() + "错误信息：" + e);
                    e.printStackTrace();
                }
            }

        }
    }

    public static void hide(final Context context)
    {
        if (context instanceof Activity && floatView != null)
        {
            try
            {
                // The view is unpinned before removal and auto-hide is turned off after it, so a
                // later show starts from an unpinned view.
                floatView.setPinned(false);
                ((Activity) context).getWindowManager().removeView(floatView);
                floatView.setAutoHideEnabled(false);
            }
            catch (Exception e)
            {
                // A removal failure, such as the view not being attached, is only logged as a
                // warning.
                PluginLogger.warn(logTag, "浮标移除失败：" + e.toString());
            }
        }

    }

    /**
     * Reads the status bar height in pixels through reflection on the internal dimen resource
     * class; each caught exception falls through to a return of 0, which sets the top margin to
     * zero.
     */
    private static int getStatusBarHeight(Context context)
    {
        Class c = null;
        Object obj = null;
        Field field = null;
        int x = 0, sbar;

        try
        {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            // The static field holds a resource id, parsed from its string form and then resolved
            // to pixels for this context.
            x = Integer.parseInt(field.get(obj).toString());
            sbar = context.getResources().getDimensionPixelSize(x);
            return sbar;
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InstantiationException e)
        {
            e.printStackTrace();
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchFieldException e)
        {
            e.printStackTrace();
        }

        return 0;
    }

}
