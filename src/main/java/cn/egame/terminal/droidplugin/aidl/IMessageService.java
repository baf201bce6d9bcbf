package cn.egame.terminal.droidplugin.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface IMessageService extends IInterface {

    /**
     * pluginInfo may be null; it is sent as a 0 flag and arrives as null.
     */
    void launch(HostMessage pluginInfo) throws RemoteException;

    /**
     * cb may be null; it is sent as a null binder and arrives as null.
     */
    void launchWithCallback(HostMessage pluginInfo, MessageListener cb) throws RemoteException;

    void registerCallback(MessageListener cb) throws RemoteException;

}
