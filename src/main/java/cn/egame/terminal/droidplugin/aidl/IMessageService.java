package cn.egame.terminal.droidplugin.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface IMessageService extends IInterface {

    /**
     * message may be null; it is sent as a 0 flag and arrives as null.
     */
    void launch(HostMessage message) throws RemoteException;

    /**
     * cb may be null; it is sent as a null binder and arrives as null.
     */
    void launchWithCallback(HostMessage message, MessageListener cb) throws RemoteException;

    void registerCallback(MessageListener cb) throws RemoteException;

}
