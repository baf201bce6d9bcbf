package cn.egame.terminal.droidplugin.client;

public abstract interface ConnectListener {
    public abstract void onConnected();
    public abstract void onDisconnected();
}
