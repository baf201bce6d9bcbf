/*
 * Server side of the message service: a Binder that decodes incoming transactions and calls the
 * abstract launch, launchWithCallback and registerCallback methods a subclass supplies.
 * asInterface returns the object that queryLocalInterface finds under DESCRIPTOR. Otherwise it
 * wraps the binder in a PluginServiceProxy, which encodes calls in the layout onTransact expects.
 */
package cn.egame.terminal.droidplugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MessageServiceStub extends Binder implements IMessageService {

    /**
     * Must match the interface token PluginServiceProxy writes, or enforceInterface rejects the
     * call.
     */
    private static final String DESCRIPTOR = "cn.egame.terminal.droidplugin.aidl.IEgamePluginService";

    /**
     * The proxy sends these same constants, so their values fix the wire protocol for any peer
     * built separately.
     */
    static final int TRANSACTION_launch = IBinder.FIRST_CALL_TRANSACTION + 0;
    static final int TRANSACTION_launchWithCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 2;

    public static IMessageService asInterface(IBinder obj) {
        IMessageService service = null;
        // A null binder yields null.
        if (obj != null) {
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            service = iface == null || !(iface instanceof IMessageService) ? new PluginServiceProxy(obj) : (IMessageService) iface;
        }

        return service;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean flag = true;

        switch (code) {
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                break;
            case TRANSACTION_launch:
            {
                data.enforceInterface(DESCRIPTOR);
                HostMessage message = null;
                // Marker 0 means the proxy sent a null message, so the implementation receives
                // null.
                if (data.readInt() != 0) {
                    message = (HostMessage) HostMessage.CREATOR.createFromParcel(data);
                }
                this.launch(message);
                reply.writeNoException();
                break;
            }

            case TRANSACTION_launchWithCallback:
            {
                data.enforceInterface(DESCRIPTOR);
                HostMessage message = null;
                if (data.readInt() != 0) {
                    message = (HostMessage) HostMessage.CREATOR.createFromParcel(data);
                }
                // The callback binder follows the message, and PluginCallbackStub.asInterface
                // turns a null binder into a null listener.
                this.launchWithCallback(message, PluginCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            }

            case TRANSACTION_registerCallback:
            {
                data.enforceInterface(DESCRIPTOR);
                this.registerCallback(PluginCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            }

            default:
                // Unknown codes go to Binder, which handles the system transactions and returns
                // false for the rest.
                flag = super.onTransact(code, data, reply, flags);
                break;
        }
        return flag;
    }

}
