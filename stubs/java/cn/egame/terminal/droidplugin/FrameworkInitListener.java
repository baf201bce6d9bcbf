package cn.egame.terminal.droidplugin;

/** Stand-in for the plugin framework's init callback. */
public interface FrameworkInitListener {
	void onSuccess();

	void onFailure();
}
