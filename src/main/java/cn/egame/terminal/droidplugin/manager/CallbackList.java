/*
 * Callback registry for ProxyManager. When a registered callback's process dies, it passes the pid
 * and uid from that callback's ProcessKey cookie to onProcessDied.
 */
package cn.egame.terminal.droidplugin.manager;

import android.os.IInterface;
import android.os.RemoteCallbackList;

final class CallbackList extends RemoteCallbackList {

    private ProxyManager owner;

    CallbackList(ProxyManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onCallbackDied(IInterface iface, Object object) {
        super.onCallbackDied(iface, object);
        if (object instanceof ProcessKey) {
            ProcessKey key = (ProcessKey) object;
            this.owner.onProcessDied(key.pid, key.uid);
        }
    }

}
