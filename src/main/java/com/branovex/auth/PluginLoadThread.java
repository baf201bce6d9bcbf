/*
 * Runs on its own thread to choose the newest plugin package, install or upgrade it through
 * PluginManagerClient, and then hand control back to the manager. The file is taken from the data
 * copy, the SD card or the bundled asset. Its archive info then decides between a first install,
 * an install beside other packages, an upgrade or a plain start. Every success posts a task to
 * manager.mainHandler that ends in bindMsgService. Every install failure reports pluginLoadFail
 * and calls clearPlugin. The manager and context fields are read by those posted tasks.
 */
package com.branovex.auth;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.egame.terminal.droidplugin.binder.PluginManagerClient;
import cn.egame.terminal.droidplugin.client.HostMsgClient;
import com.branovex.plugin.PluginEvents;
import com.branovex.plugin.PluginLogger;

import java.io.File;
import java.util.Iterator;
import java.util.List;

final class PluginLoadThread extends Thread {
	final EgameUserManager manager;
	final Context context;

	PluginLoadThread(EgameUserManager manager,Context context) {
		this.manager = manager;
		this.context = context;
	}
	
	@Override
	public final void run() {
		try {
			String assetFileName = SdkConstants.USDK_ASSET_NAME;
			PackageManager pm = context.getPackageManager();
			List<PackageInfo> installedList = PluginManagerClient.getInstance().getInstalledPackages(0);
			File latestFile = HostMsgClient.getLatestUserFile(context);
			int latestVersion = HostMsgClient.parseVersion(latestFile, false);
			File sdcardFile = HostMsgClient.getExternalUsdkFile();
			int sdcardVersion = HostMsgClient.parseVersion(sdcardFile, false);
			int assetVersion = ServiceCodes.USDK_VERSION;
			// Pick the newest plugin among the installed data copy, the SD card and the assets
			if (latestVersion == 0) {
				if (sdcardVersion > assetVersion) {
					PluginLogger.info("jdoe", "No data plugin, copy from the SD Card");
					latestFile = HostMsgClient.decryptUserFile(context, sdcardFile);
					latestVersion = sdcardVersion;
				} else {
					PluginLogger.info("jdoe", "No data plugin, copy from the Asset");
					latestFile = HostMsgClient.extractAsset(context, assetFileName);
					latestVersion = assetVersion;
				}
			} else {
				// With a data copy, the SD card is checked first, then the asset. Example: data 4,
				// SD card 3 and asset 6 extract the asset at 6. Data 6, SD card 6 and asset 6 keep
				// the data copy.
				if (sdcardVersion > latestVersion) {
					PluginLogger.info("jdoe", "Data plugin is too old, copy from the SD Card");
					latestFile = HostMsgClient.decryptUserFile(context, sdcardFile);
					latestVersion = sdcardVersion;
				} else if (assetVersion > latestVersion) {
					PluginLogger.info("jdoe", "Data plugin is old to asset, copy from the Asset");
					latestFile = HostMsgClient.extractAsset(context, assetFileName);
					latestVersion = assetVersion;
				} else {
					PluginLogger.info("jdoe", "Data plugin is up-to-date ! Ready to load ");
				}
			}
			// The exception is caught by the outer handler, so this case also ends in a
			// pluginLoadFail report and clearPlugin.
			if (null == latestFile || !latestFile.exists()) {
				PluginLogger.info("EgameUserManager", "Didn't find plugin ! Have you put the plugin in the asset file ? ");
				throw new IllegalStateException("Missing SDK Exception,  Have you put the plugin in the asset file ?");
			} else {
				PackageInfo packageInfo = pm.getPackageArchiveInfo(latestFile.getPath(), 0);
				// A file the PackageManager cannot parse is reported as pluginUnzipFail and
				// deleted. Unlike the other failures, this branch returns without calling
				// clearPlugin.
				if (packageInfo == null){
					PluginLogger.error("EgameUserManager", "Ops! Something wrong with the Data plugin ! ");
					HostMsgClient.reportVersionInfo(context, PluginEvents.pluginUnzipFail, latestVersion, "");
					if (latestFile.exists())
						latestFile.delete();
					return;
				} else{
					PluginLogger.info("EgameUserManager", "Start to Load Plugin Version === " + packageInfo.versionCode);
					// An empty installed list means a first install with flag 0. A resultCode of 1
					// is the only value handled as success.
					if (installedList.size() == 0) {
						PluginLogger.info("EgameUserManager", "plugin hasn't installed,start to install !");
						int resultCode = PluginManagerClient.getInstance().installPackage(latestFile.getPath(), 0);
						if (resultCode == 1)
							manager.mainHandler.post(new InstallDoneTask(this));
						else {
							PluginLogger.info("EgameUserManager", "installed plugin failed ! " + resultCode);
							HostMsgClient.reportVersionInfo(context, PluginEvents.pluginLoadFail, latestVersion, "fail code = " + resultCode);
							EgameUserManager.clearPlugin(context);
						}
					} else {
						Iterator<PackageInfo> iterator = installedList.iterator();
						PackageInfo installedPackageInfo = null;
						// Finds the installed entry whose name matches the archive's package name.
						// Entries with a null name are skipped rather than compared.
						while (iterator.hasNext()) {
							PackageInfo localItem = iterator.next();
							if (localItem.packageName == null)
								continue;
							if (localItem.packageName.equals(packageInfo.packageName)) {
								installedPackageInfo = localItem;
								break;
							}
						}

						// Other packages are installed but not this one. It is installed with flag
						// 2 and followed by NewInstallTask, which also sends pluginUpdate.
						if (installedPackageInfo == null) {
							int resultCode = PluginManagerClient.getInstance().installPackage(latestFile.getPath(), 2);
							if (resultCode == 1) {
								PluginLogger.info("EgameUserManager", "plugin update success ");
								manager.mainHandler.post(new NewInstallTask(this));
							} else {
								HostMsgClient.reportVersionInfo(context, PluginEvents.pluginLoadFail, latestVersion, "fail code = " + resultCode);
								PluginLogger.info("EgameUserManager", "installed plugin failed ! " + resultCode);
								EgameUserManager.clearPlugin(context);
							}
						} else {
							PluginLogger.info("EgameUserManager", "plugin already installed ,start check version ");
							// The upgrade decision compares the archive's versionCode, not
							// latestVersion from parseVersion. Example: archive 7 over installed 6
							// upgrades, while 6 over 6 or 5 over 6 starts without installing.
							if (packageInfo.versionCode > installedPackageInfo.versionCode) {
								PluginLogger.info("EgameUserManager", "version upgraded , plugin start upgrade ");
								int resultCode = PluginManagerClient.getInstance().installPackage
												(latestFile.getPath(), 2);
								if (resultCode == 1) {
									PluginLogger.info("EgameUserManager", "plugin update success ");
									manager.mainHandler.post(new UpgradeDoneTask(this));
								} else {
									HostMsgClient.reportVersionInfo(context, PluginEvents.pluginLoadFail, latestVersion, "fail code = " + resultCode);
									PluginLogger.info("EgameUserManager", "installed plugin failed ! " + resultCode);
									EgameUserManager.clearPlugin(context);
								}
							} else {
								PluginLogger.info("EgameUserManager", "plugin start without update ");
								manager.mainHandler.post(new StartWithoutUpdateTask(this));
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			HostMsgClient.reportVersionInfo(context, PluginEvents.pluginLoadFail, ServiceCodes.USDK_VERSION,"RemoteException");
			EgameUserManager.clearPlugin(context);
		}
	}

}
