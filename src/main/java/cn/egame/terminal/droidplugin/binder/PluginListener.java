/*
 * Method-less binder type that PluginManager's registerObserver and unregisterObserver accept.
 */
package cn.egame.terminal.droidplugin.binder;

import android.os.IInterface;

public interface PluginListener extends IInterface {
}
