package com.branovex.plugin;

/**
 * 插件事件
 * 
 */
public final class PluginEvents {

	/** 插件环境初始化 */
	public static String pluginEnvironmentInit = "plugin_environment_init";

	/** 插件环境初始化失败 */
	public static String pluginEnvironmentInitFailed = "plugin_environment_init_failed";

	/** 插件更新 */
	public static String pluginUpdate = "plugin_update";

	/** 插件加载失败 */
	public static String pluginLoadFail = "plugin_load_fail";

	/** 解压缩失败 */
	public static String pluginUnzipFail = "plugin_unzip_fail";

	/** 隐藏悬浮菜单 */
	public static String hideFloatView = "hide_floatview";

	/** 费用鉴权成功 */
	public static String feeCheckAuthSuccess = "fee_check_auth_success";

	/** 费用鉴权失败 */
	public static String feeCheckAuthFailed = "fee_check_auth_failed";

	/** 费用鉴权状态 */
	public static String feeCheckAuthStatus = "fee_check_auth_status";

}
