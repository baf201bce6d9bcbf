/*
 * Builds HostMessage objects for the plugin: either a bare code with no payload, or codes 400 to
 * 402 carrying the host app's manifest metadata, current Configuration or PackageInfo. The
 * metadata builder also sets PluginConfig.channelId as a side effect, and the two package-manager
 * builders return null when the lookup throws NameNotFoundException.
 */
package com.branovex.auth;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import cn.egame.terminal.droidplugin.aidl.HostMessage;

import com.branovex.plugin.PluginConfig;
import com.branovex.plugin.PluginLogger;

/**
 * @Desc 远程消息工厂类
 */
public final class PluginMsgFactory {	
	private static String TAG = "PluginMsgFactory";
	
	// 创建消息
	public static HostMessage createMessage(int what) { 
		// Messages built here have a null payload; callers such as sendSetting set flags
		// afterwards.
		return new HostMessage(what,null); 
	}

	// 创建SDK注册消息
	public static HostMessage buildMetaDataMessage(Context appContext) {
		HostMessage ret = null;
		try {
			PackageManager pkgManager = appContext.getPackageManager();
			String appPkgName = appContext.getPackageName();
			ApplicationInfo appInfo = pkgManager.getApplicationInfo(appPkgName, PackageManager.GET_META_DATA);
			// The message is created even when metaData is null, so the plugin may then receive a
			// null payload.
			ret = new HostMessage(400, appInfo.metaData);
			if (appInfo.metaData != null) {
				// getInt returns 0 when EGAME_CHANNEL is missing or not an int, so the channel
				// becomes "0".
				PluginConfig.channelId = String.valueOf(appInfo.metaData.getInt("EGAME_CHANNEL"));												
			} else {
				// Without any metadata the channel is this fixed string.
				PluginConfig.channelId = "10000000";
			}
		} catch (PackageManager.NameNotFoundException e) {
			// On failure, channelId keeps its previous value.
			PluginLogger.log(TAG, "get meta info failed");
			ret = null;
		}
		return ret;
	}
	
	// 创建宿主应用当前的配置
	public static HostMessage createConfigurationMessage(Context appContext) {
		// 返回宿主应用当前的配置
		Configuration appConfiguration = appContext
				.getResources().getConfiguration();
		// 创建消息
		return new HostMessage(401, appConfiguration);
	}
	
	// 创建宿主应用包信息消息，获取失败时返回null
	public static HostMessage createPackageInfoMessage(Context appContext) {
		String appPkgName = appContext.getPackageName();
		HostMessage message = null;
		try {
			PackageInfo ret = appContext.getPackageManager().getPackageInfo(appPkgName, 0);
			// 创建消息
			message = new HostMessage(402, ret);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			message = null;
		}
		return message;
	}
}
