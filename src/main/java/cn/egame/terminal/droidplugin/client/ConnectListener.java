/*
 * Receives the outcome of binding to the host message service.
 */
package cn.egame.terminal.droidplugin.client;

public interface ConnectListener {
    void onConnected();
    void onDisconnected();
}
