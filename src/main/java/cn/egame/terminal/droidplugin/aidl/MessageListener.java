/*
 * Callback interface that delivers plugin events carrying a HostMessage.
 */
package cn.egame.terminal.droidplugin.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface MessageListener extends IInterface {

    void onPluginEvent(HostMessage message) throws RemoteException;
}
