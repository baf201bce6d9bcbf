package com.branovex.auth;

import android.os.Bundle;

import cn.egame.terminal.droidplugin.aidl.HostMessage;
import cn.egame.terminal.droidplugin.client.HostMsgClient;
import com.branovex.plugin.PluginEvents;

final class LoginResultTask implements Runnable {
	LoginResultTask(AuthDialogListener dialogListener,HostMessage result){
		this.session = dialogListener;
		this.result = result;
	}
	
	
	private AuthDialogListener session;
	private HostMessage result;

	@Override
	public final void run() {
		Bundle resultList = (Bundle) result.payload;
		Boolean resultStatus = resultList.getBoolean("status");
		if (resultStatus) {
			HostMsgClient.sendEvent(session.manager.context,PluginEvents.feeCheckAuthSuccess, null);
			String token = resultList.getString("token");
			session.listener.onAuthed(token);
		} else {
			HostMsgClient.sendEvent(session.manager.context, PluginEvents.feeCheckAuthFailed, null);
			int code = resultList.getInt("errorCode");
			session.listener.onUnAuthed(code);
		}

	}

}
