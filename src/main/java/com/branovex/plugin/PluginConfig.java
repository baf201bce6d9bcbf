/*
 * Two mutable static strings holding a client id and a channel id.
 */
package com.branovex.plugin;

/**
 * 插件配置
 * 
 */
public final class PluginConfig {

	
	public static String clientId = "";

	public static String channelId = "";

}
