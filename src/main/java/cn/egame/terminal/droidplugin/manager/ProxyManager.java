/*
 * Base for a manager that resolves plugin activities, providers and services to component info and
 * tracks observer callbacks per process. Subclasses implement the resolution methods, and the
 * notification hooks here do nothing unless overridden. initialize creates the callback list that
 * registerObserver and unregisterObserver use, so it must run first; release kills and clears that
 * list.
 */
package cn.egame.terminal.droidplugin.manager;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.RemoteCallbackList;

import cn.egame.terminal.common.EgameLog;
import cn.egame.terminal.droidplugin.binder.PluginCallback;
import cn.egame.terminal.droidplugin.binder.PluginManager;

import java.util.List;

public abstract class ProxyManager {
    private static final String TAG = ProxyManager.class.getSimpleName();

    /**
     * Null until initialize and again after release, so methods that use it need initialize first.
     */
    private RemoteCallbackList callbacks;
    protected Context context;

    public ProxyManager(Context context) {
        this.context = context;
    }

    public static void setup() {
    }

    public static void teardown() {
    }

    public abstract ActivityInfo resolveActivity(ActivityInfo info);

    public abstract ProviderInfo resolveProvider(ProviderInfo info);

    public abstract ServiceInfo getService();

    public abstract ServiceInfo resolveService(ServiceInfo info);

    public abstract List queryComponents(int component);

    /**
     * Called from CallbackList when an observer's process dies; the default only logs the pid and
     * uid.
     */
    protected void onProcessDied(int pid, int uid) {
        EgameLog.log(TAG, "onProcessDied,pid=%s,uid=%s", pid, uid);
    }

    public abstract void onActivityReplaced(int component, ActivityInfo oldInfo, ActivityInfo newInfo);

    public void onProviderChanged(int component, ProviderInfo oldInfo, ProviderInfo newInfo) {
    }

    public void onActivityRestored(int component, ActivityInfo newInfo, ActivityInfo oldInfo) {
    }

    public void onServiceChanged(int component, ServiceInfo oldInfo, ServiceInfo newInfo) {
    }

    public void onServiceReplaced(int component, ServiceInfo oldInfo, ServiceInfo newInfo) {
    }

    public void onActivityDestroyed(int component, ActivityInfo oldInfo, ActivityInfo newInfo) {
    }

    public void onPackageEvent(int component, String packageName, String pluginPkg, String classname) {
    }

    public void initialize(PluginManager manager) throws PackageManager.NameNotFoundException {
        // Reusing an existing list keeps observers registered across repeated initialize calls.
        if (this.callbacks == null) {
            this.callbacks = new CallbackList(this);
        }
    }

    public boolean registerObserver(int pid, int uid, PluginCallback callback) {
        // The ProcessKey cookie lets CallbackList report the observer's pid and uid if its process
        // later dies.
        return this.callbacks.register(callback, new ProcessKey(pid, uid));
    }

    public final boolean unregisterObserver(PluginCallback callback) {
        return this.callbacks.unregister(callback);
    }

    /**
     * kill unregisters every callback, and clearing the field means initialize must run again
     * before observers can be registered.
     */
    public void release() {
        this.callbacks.kill();
        this.callbacks = null;
    }

    public String getPackageName(int pluginID) {
        return null;
    }
}
