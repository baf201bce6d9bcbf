/*
 * Client-side MessageListener that forwards onPluginEvent to a remote binder. It writes the token,
 * a 1 or 0 presence marker and the message in the order PluginCallbackStub.onTransact reads them.
 */
package cn.egame.terminal.droidplugin.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class PluginCallbackProxy implements MessageListener {

    private IBinder remote;

    PluginCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void onPluginEvent(HostMessage message) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("cn.egame.terminal.droidplugin.aidl.IEgamePluginServiceCallback");
            if (message != null) {
                data.writeInt(1);
                message.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            this.remote.transact(PluginCallbackStub.TRANSACTION_onPluginEvent, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply. The finally block
            // returns both pooled parcels even when transact or this call throws.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

}
