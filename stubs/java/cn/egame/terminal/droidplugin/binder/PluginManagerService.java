package cn.egame.terminal.droidplugin.binder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the plugin framework's plugin manager service. Installed plugins are copies of
 * their APKs in the app's "plugins" folder; the service answers isStarted (1) and
 * getInstalledPackages (14) through its Binder, as PluginManagerProxy asks.
 */
public class PluginManagerService extends Binder {
	static final String DESCRIPTOR = "cn.egame.terminal.droidplugin.pm.IPluginManager";
	/** Android's codes for a package that exists already and for an unreadable archive. */
	static final int INSTALL_FAILED_ALREADY_EXISTS = -1;
	static final int INSTALL_FAILED_INVALID_APK = -2;
	static final int INSTALL_REPLACE_EXISTING = 2;

	private final Context context;
	private final File dir;

	public PluginManagerService(Context context) {
		this.context = context;
		this.dir = context.getDir("plugins", Context.MODE_PRIVATE);
	}

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
			case 1:
				data.enforceInterface(DESCRIPTOR);
				reply.writeNoException();
				reply.writeInt(1);
				return true;
			case 14:
				data.enforceInterface(DESCRIPTOR);
				// The flags read here are dropped, and installed() reads each archive with flags
				// 0. The list is therefore the same whatever flags are passed, whereas Android's
				// package manager fills activities, services and other parts of PackageInfo
				// according to them.
				data.readInt();
				reply.writeNoException();
				reply.writeTypedList(installed());
				return true;
			default:
				return super.onTransact(code, data, reply, flags);
		}
	}

	private PackageInfo read(File apk) {
		return context.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
	}

	List<PackageInfo> installed() {
		List<PackageInfo> list = new ArrayList<PackageInfo>();
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				PackageInfo info = read(file);
				if (info != null) {
					list.add(info);
				}
			}
		}
		return list;
	}

	int install(String path, int flags) {
		PackageInfo info = read(new File(path));
		if (info == null) {
			Log.w("PluginFramework", "install " + path + ": not a readable APK");
			return INSTALL_FAILED_INVALID_APK;
		}
		File target = new File(dir, info.packageName + ".apk");
		if (target.exists() && (flags & INSTALL_REPLACE_EXISTING) == 0) {
			Log.w("PluginFramework", "install " + info.packageName + ": already installed");
			return INSTALL_FAILED_ALREADY_EXISTS;
		}
		try {
			Files.copy(new File(path).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			return INSTALL_FAILED_INVALID_APK;
		}
		Log.i("PluginFramework", "installed " + info.packageName + " version " + info.versionCode + " (code 1)");
		return 1;
	}

	void remove(String packageName) {
		if (new File(dir, packageName + ".apk").delete()) {
			Log.i("PluginFramework", "removed " + packageName);
		}
	}
}
