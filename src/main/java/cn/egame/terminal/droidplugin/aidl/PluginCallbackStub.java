/*
 * Receiving end of the listener callback, where a subclass implements onPluginEvent. The
 * constructor attaches this object under DESCRIPTOR, so asInterface, when given this binder in the
 * same process, returns the object itself instead of a PluginCallbackProxy.
 */
package cn.egame.terminal.droidplugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PluginCallbackStub extends Binder implements MessageListener {

    /**
     * Must equal the token PluginCallbackProxy writes, otherwise enforceInterface throws.
     */
    private static final String DESCRIPTOR = "cn.egame.terminal.droidplugin.aidl.IEgamePluginServiceCallback";

    static final int TRANSACTION_onPluginEvent = IBinder.FIRST_CALL_TRANSACTION + 0;

    public PluginCallbackStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into a MessageListener, generating a
     * proxy if needed.
     */
    public static MessageListener asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
        // A local object registered under this descriptor is returned as is; any other binder is
        // wrapped in a proxy.
        return iface == null || !(iface instanceof MessageListener) ? new PluginCallbackProxy(obj) : (MessageListener) iface;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean flag = true;

        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                break;
            case TRANSACTION_onPluginEvent:
                data.enforceInterface(DESCRIPTOR);
                HostMessage message = null;
                // Presence marker written by the proxy; zero leaves the message null.
                if (data.readInt() != 0) {
                    message = (HostMessage) HostMessage.CREATOR.createFromParcel(data);
                }
                this.onPluginEvent(message);
                reply.writeNoException();
                break;


            default:
                flag = super.onTransact(code, data, reply, flags);
                break;
        }
        return flag;
    }

}
