/*
 * Shared manager, obtained through getInstance, that starts the plugin framework in the main
 * process, binds its message service and exchanges HostMessage codes with the plugin to log the
 * user in and obtain the token, uid and authCode. init must succeed before login, which throws
 * otherwise. login then either sends the login message at once or, while the plugin is not bound,
 * shows a progress dialog and schedules a status check. The listener and callback classes in this
 * package update the shared fields and call back into its package-private helpers, and retryDelay
 * sets the back-off for reconnect and reinit attempts.
 */
package com.branovex.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.egame.terminal.droidplugin.PluginFramework;
import cn.egame.terminal.droidplugin.binder.PluginManagerClient;
import cn.egame.terminal.droidplugin.client.ConnectListener;
import cn.egame.terminal.droidplugin.client.HostMsgClient;
import cn.egame.terminal.droidplugin.aidl.HostMessage;
import cn.egame.terminal.sdk.log.BaseLog;
import cn.egame.terminal.common.EgameLog;

import com.branovex.plugin.PluginConfig;
import com.branovex.plugin.PluginEvents;
import com.branovex.plugin.PluginLogger;
import com.branovex.usersdk.CallBackListener;
import com.branovex.usersdk.UserAuthStatusListener;

/**
 * @Desc 电信游戏用户管理器，用于获取用户Token和Uid
 */
public final class EgameUserManager {
	/**
	 * Set only when init reaches the main-process path; login refuses to run while it is false.
	 */
	private static boolean initialized = false;
	/**
	 * Set to true by LoginSuccessListener.
	 */
	static boolean loggedIn = false;

	/**
	 * Replaced by init, login, attachActivity and checkMsgService; dialogs, toasts and the stored
	 * preferences all use whatever value was set last.
	 */
	Context context;
	
	/**
	 * Created once by showProgress and then reused; it cannot be cancelled, so it stays up until
	 * other code dismisses it.
	 */
	ProgressDialog progressDialog;
	AlertDialog authDialog;
	// 插件是否被绑定
	boolean pluginBound = false;
	// 主线程Handler
	final Handler mainHandler = new Handler();
	// 延时重试
	int retryDelay = 1;
	// 延时重连接Handler
	Handler delayHandler = new Handler();
	// 插件注册回调接口
	ConnectListener pluginCallback;
	
	// 用户的身份Token
	String token;
	// 用户Uid
	String uid;
    // CP输入的ClientID
	String cpClientId;
	// 用户AuthCode
	String authCode;
	
	// 单例类
	private static EgameUserManager instance = null;
	// 登录回调
	CallBackListener callback;

	/**
	 * This RegisterCallback is the single listener reused by bindMsgService, checkMsgService and
	 * DelayedConnectTask.
	 */
	public EgameUserManager() {
		pluginCallback = new RegisterCallback(this);
	}

	/** 发送模式设置消息 */
	public static void setMode(int mode) {
		Bundle bundle = new Bundle();
		bundle.putInt("mode", mode);
		HostMessage message = new HostMessage(404, bundle);
		HostMsgClient.getInstance().sendMessage(message);
	}
	
	/** 发送登录操作消息 */
	final void sendLogin(Context context, String cpClientId) {
		Bundle bundle = new Bundle();
		bundle.putString("CLIENT_ID", cpClientId);
		HostMessage message = new HostMessage(200, bundle);
		// 发送失败说明插件进程已死亡，需要重新连接
		if (HostMsgClient.getInstance().sendMessage(message)) {
			PluginLogger.log(LOG_TAG, "LOGIN MSG SEND Successfully");
		} else {
			PluginLogger.log(LOG_TAG, "PLUGIN DIED! Restart It !");
			showProgress(context);
			HostMsgClient.getInstance().reconnect(new PluginErrorCallback(this));
		}
	}

	/** 启动插件初始化线程 */
	static void startPluginInit(EgameUserManager manager, Context context) {
		// PACKAGE_NAME is set before the load thread starts, because clearPlugin and
		// bindMsgService read it.
		SdkConstants.PACKAGE_NAME = "com.branovex.usersdk";
		new PluginLoadThread(manager, context).start();
	}
	
	/**
	 * 发送Setting消息
	 */
	public static void sendSetting(int setting){
		HostMessage message = PluginMsgFactory.createMessage(204);
	    // The setting travels in the message's flags field rather than as a payload.
	    message.flags = setting;
	    HostMsgClient.getInstance().sendMessage(message);
	}

	/** 清理用户目录后，按翻倍的延时重新初始化 */
	static void scheduleReinit(EgameUserManager manager, Context context) {
		HostMsgClient.deleteUserDir(context);
		HostMsgClient.deleteExternalUsdkDir();
		// Each call doubles the delay, in seconds, before ReinitTask runs: starting from 1, the
		// first wait is 2000 ms and the next is 4000 ms, until bindMsgService sets it back to 1.
		manager.retryDelay <<= 1;
		manager.delayHandler.postDelayed(new ReinitTask(manager, context), 
				manager.retryDelay * 1000);
	}

	/**
	 * 发送Pause消息
	 */
	public static void sendPause(){
		HostMsgClient.getInstance().sendMessage(PluginMsgFactory.createMessage(103));
	}

	/** 删除插件目录及已安装的插件 */
	static void clearPlugin(Context context) {
		HostMsgClient.deleteUserDir(context);
		HostMsgClient.deleteExternalUsdkDir();
		// An exception from killing, deleting or uninstalling is printed and swallowed, and any
		// later steps are skipped; the directory deletions above have already run by then.
		try {
			PluginManagerClient.getInstance().killPlugin(SdkConstants.PACKAGE_NAME);
			PluginManagerClient.getInstance().deletePackage(SdkConstants.PACKAGE_NAME, null);
			PluginManagerClient.getInstance().uninstallPackage(SdkConstants.PACKAGE_NAME, (Object) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 发送Resume消息
	 */
	public static void sendResume(){
		HostMsgClient.getInstance().sendMessage(PluginMsgFactory.createMessage(104));
	}
	
	private void showProgress(Context context) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	/** 获取单例 */
	public static final synchronized EgameUserManager getInstance() {		
		if (instance == null) {
			PluginLogger.log(LOG_TAG, "init instance ！！！");
			instance = new EgameUserManager();
		}
		return instance;
	}

	/**
	 * @Desc 通知插件消息已准备好
	 */
	public static void notifyMsgReady() {
		HostMessage msg = PluginMsgFactory.createMessage(212);
		HostMsgClient.getInstance().sendMessage(msg);
	}
	
	/** 延时检测插件初始化状态 */
	final void checkInitStatus() {
		PluginLogger.log(LOG_TAG, "check Init Status");
		// retryDelay grows by one with each check, but the check itself is always posted one
		// second later.
		++retryDelay;
		delayHandler.postDelayed(
			new InitStatusCheckTask(this),
			1000);
	}

	/**
	 * @Desc 获得用户Token
	 * @Return 返回用户登录成功的Token 
	 */
	public final String getToken() {
		// Only logs when there is no token yet; the null or empty value is still returned.
		if (TextUtils.isEmpty(token)) {
			EgameLog.log("devuser", "getToken not login");
		}
		return token;
	}

	/**
	 * @Desc 记录当前Activity并通知插件
	 */
	public final void attachActivity(Activity activity) {
		context = activity;
		HostMsgClient.getInstance().sendMessage(PluginMsgFactory.createMessage(102));
	}
	
	/**
	 * @Desc 登录接口
	 *
	 * @Param activity 触发登录的Activity
	 * @Param cpClientId CP分配的ClientID
	 * @Param finishedCallback 成功获得Token后的回调接口
	 */
	public final void login(
			Activity activity, // 触发登录的Activity
			String cpClientId, // 合作商分配给应用的ClientID
			CallBackListener finishedCallback) {
	    // context, cpClientId and PluginConfig.clientId are assigned before the initialized check,
	    // so they keep the new values even when the call throws.
	    context = activity;
	    this.cpClientId = cpClientId;
	    PluginConfig.clientId = cpClientId;
	    
	    if (!initialized) {
	    	throw new IllegalStateException("UnInit SDK Exception, Have you inited in the application?");
	    }
	    
		// Stored for LoginSuccessListener, which calls onSuccess with the authCode.
		callback = finishedCallback;
		
		if (pluginBound) {
			    // 如果服务已经绑定上， 将开始登录过程
			    sendLogin(activity, cpClientId);
		} else {
		    // 如果服务没有绑定上，显示进度，并检测服务是否绑定
			    showProgress(activity);
			    checkInitStatus();
		}
	}

	/** @Desc 初始化插件使用的相关环境支持
	 * @PreCondition: context不能为null */
	public final void init(Context context) {
		// A null context is rejected. An empty process name, a sub-process or a process other than
		// the main one each return without setting initialized, so a later login still throws.
		if (context == null) {
			throw new IllegalArgumentException("Params Exception. Wrong params ,please check again");
		}
		
		BaseLog.setHostUrl("open.callevex.cn");
		
		String processName = HostMsgClient.getProcessName(context, android.os.Process.myPid());
		PluginLogger.log(LOG_TAG, "current process =" + processName);
		
		if (TextUtils.isEmpty(processName)) {
			PluginLogger.log(LOG_TAG, "process is null");
			return ;
		}
		
		if (processName.contains(":USDKP")) { // 子进程初始化
			PluginFramework.getInstance().initSubProcess(context);
			EgameLog.log("devuser", "sub process init");
			return ;
		}
		
		if (!processName.equals(context.getPackageName())) {
			PluginLogger.log(LOG_TAG, "Framework not init in the main Process!");
			return ;
		}
		
		PluginLogger.log(LOG_TAG, "framework start to init in the main Process");

		this.context = context;
		initialized = true;

		// step0: 判断是否已经初始化过了
		if (pluginBound) { // 已经绑定过服务
			PluginLogger.log(LOG_TAG, "framework has inited, return");
			return ;
		}
	
		// step1: 接入层配置
		HostMsgClient.sendEvent(context, PluginEvents.pluginEnvironmentInit, null);

		// step2: 框架初始化
		PluginFramework.getInstance().init(context, new FrameworkInitCallback(this, context));
	}

	/**
	 * @Desc 查询用户是否处于登录态
	 * @Param listener 回调接口
	 */
	public final void showAuthDialog(final UserAuthStatusListener listener) {
		// The dialog builder needs the context from an earlier init, login or attachActivity; the
		// AuthDialogListener registered for message 403 then shows and dismisses authDialog as
		// replies arrive.
		HostMsgClient.sendEvent(context,  PluginEvents.feeCheckAuthStatus, null);
		if (authDialog == null) {
			authDialog = new AlertDialog.Builder(context,
					HostMsgClient.getStyleId("AlertDialog", context))
					.create();
		}
		HostMessage message = PluginMsgFactory.createMessage(403);
		HostMsgClient.getInstance().registerListener(message, new AuthDialogListener(this, listener));
	}

	/**
	 * @Desc 获得用户Uid
	 * @Return 返回用户登录成功的uid
	 */
	public final String getUid() {
		if (TextUtils.isEmpty(uid)) {
			EgameLog.log("devuser", "getUid not login");
		}
		EgameLog.log("devuser", "计费获取uid:"+uid);
		return uid;
	}

	
	/** @Desc 检测接入层Plugin服务是否处于运行态
	 *
	 * 运行时通知插件宿主已处于前台，否则在已绑定过的情况下尝试重新绑定
	 */
	public final void checkMsgService(Activity context) {
		this.context = context;
		if (HostMsgClient.getInstance().isRunning()) {
			PluginLogger.log(LOG_TAG, "msg service is running");
			// 通知msg服务，宿主已经处于前台
			HostMsgClient.getInstance().sendMessage(PluginMsgFactory.createMessage(101));
		} else {
			PluginLogger.log(LOG_TAG, "msg service hasn't started!");
			if (pluginBound) {
				PluginLogger.log(LOG_TAG, "msg service hasn't started , try bind !");
				HostMsgClient.getInstance().reconnect(pluginCallback);
			}
		}
	}

	/** @Desc 绑定服务
	 */
	public final void bindMsgService(Context context) {
		// 每次重新绑定服务，将重置重试的延时时间
		retryDelay = 1;
		PluginLogger.log(LOG_TAG, "START BIND");
		// The service action and the plugin package name select what to bind, and the shared
		// pluginCallback receives the connection result.
		HostMsgClient.getInstance().connect(
			context, 
			"com.branovex.usersdk.msgservice", 
			SdkConstants.PACKAGE_NAME, 
			pluginCallback);
	}

	// ################## Log Info ##################

	public static final String LOG_TAG = "EgameUserManager";
}
