package cn.egame.terminal.droidplugin.binder;

import android.content.pm.PackageInfo;
import android.os.RemoteException;
import android.util.Log;

import java.util.List;

/**
 * Stand-in for the plugin framework's client: queries go through the project's
 * PluginManagerProxy to the stand-in PluginManagerService's Binder; installs and removals go to
 * the service directly.
 */
public class PluginManagerClient {
	private static final PluginManagerClient instance = new PluginManagerClient();

	private PluginManagerService service;
	private PluginManager manager;

	public static PluginManagerClient getInstance() {
		return instance;
	}

	public void connect(PluginManagerService service) {
		this.service = service;
		this.manager = new PluginManagerProxy(service);
	}

	public boolean isReady() {
		try {
			return manager != null && manager.isStarted();
		} catch (RemoteException e) {
			return false;
		}
	}

	public List<PackageInfo> getInstalledPackages(int flags) throws RemoteException {
		return manager.getInstalledPackages(flags);
	}

	public int installPackage(String path, int flags) {
		return service.install(path, flags);
	}

	public void killPlugin(String packageName) {
		Log.i("PluginFramework", "kill " + packageName);
	}

	public void deletePackage(String packageName, Object observer) {
		service.remove(packageName);
	}

	public void uninstallPackage(String packageName, Object observer) {
		service.remove(packageName);
	}
}
