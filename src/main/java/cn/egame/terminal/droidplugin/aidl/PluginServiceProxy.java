/*
 * Client-side IMessageService that turns each call into a Binder transaction on the remote object.
 * Every method writes the interface token first, then its arguments, in the order
 * MessageServiceStub.onTransact reads them. It then blocks in transact and rethrows any remote
 * exception from the reply.
 */
package cn.egame.terminal.droidplugin.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class PluginServiceProxy implements IMessageService {

    private IBinder remote;

    PluginServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final void launch(HostMessage message) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("cn.egame.terminal.droidplugin.aidl.IEgamePluginService");
            // The 1 or 0 marker lets a null message cross the boundary; the stub reads it before
            // deciding whether to unparcel a HostMessage.
            if (message != null) {
                data.writeInt(1);
                message.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(MessageServiceStub.TRANSACTION_launch, data, reply, 0);
            reply.readException();
        } finally {
            // Parcels come from a pool and are returned here on every path, including a
            // RemoteException from transact.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void launchWithCallback(HostMessage message, MessageListener cb) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("cn.egame.terminal.droidplugin.aidl.IEgamePluginService");
            if (message != null) {
                data.writeInt(1);
                message.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // The listener travels as its binder after the message. Null is sent when no callback
            // is given, and the stub turns the binder back into a listener or a proxy.
            data.writeStrongBinder(cb != null ? cb.asBinder() : null);
            remote.transact(MessageServiceStub.TRANSACTION_launchWithCallback, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void registerCallback(MessageListener cb) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("cn.egame.terminal.droidplugin.aidl.IEgamePluginService");
            data.writeStrongBinder(cb != null ? cb.asBinder() : null);
            remote.transact(MessageServiceStub.TRANSACTION_registerCallback, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
