/*
 * Connects the binding callbacks to HostMsgClient. On connect it wraps the binder as the
 * message-service interface, stores it on the client and then tells the client's listener. On
 * disconnect it clears that interface, so isRunning becomes false, and tells the listener. When no
 * listener is set, it only logs.
 */
package cn.egame.terminal.droidplugin.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.egame.terminal.common.EgameLog;
import cn.egame.terminal.droidplugin.aidl.MessageServiceStub;

final class BindConnection implements ServiceConnection {
    /**
     * The client whose remoteService and connectListener fields these callbacks write directly
     * through package access.
     */
    private HostMsgClient client;

    BindConnection(HostMsgClient host) {
        client = host;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        EgameLog.warn("qiuquan", "plugin onServiceConnected Success");

        // The proxy is stored before onConnected runs, so the listener can call sendMessage right
        // away.
        this.client.remoteService = MessageServiceStub.asInterface(service);

        if (this.client.connectListener != null) {
            this.client.connectListener.onConnected();
        } else {
            EgameLog.debug("HostMsgClient", "onServiceConnected mConnectListener is null");
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        EgameLog.debug("qiuquan", "Service has unexpectedly disconnected");
        this.client.remoteService = null;
        EgameLog.debug("HostMsgClient", "连接失败" + name.getClassName());
        if (this.client.connectListener != null) {
            this.client.connectListener.onDisconnected();
        } else {
            EgameLog.debug("qiuquan", "onServiceDisconnected mConnectListener is null");
        }
    }
}
