package cn.egame.terminal.droidplugin;

import android.content.Context;
import android.util.Log;

import cn.egame.terminal.droidplugin.binder.PluginManagerClient;
import cn.egame.terminal.droidplugin.binder.PluginManagerService;

/**
 * Stand-in for the plugin framework: init starts its plugin manager (PluginManagerService, kept in
 * the app's data) and reports success once the manager answers.
 */
public class PluginFramework {
	private static final PluginFramework instance = new PluginFramework();

	public static PluginFramework getInstance() {
		return instance;
	}

	public void init(Context context, FrameworkInitListener listener) {
		PluginManagerClient.getInstance().connect(new PluginManagerService(context));
		if (PluginManagerClient.getInstance().isReady()) {
			Log.i("PluginFramework", "plugin manager started");
			listener.onSuccess();
		} else {
			listener.onFailure();
		}
	}

	public void initSubProcess(Context context) {
		Log.i("PluginFramework", "sub process attached: " + context.getPackageName());
	}
}
