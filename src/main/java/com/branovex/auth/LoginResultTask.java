/*
 * Turns a login result message into an auth outcome. It first reports a success or failure event
 * to the host, then notifies the dialog listener's listener with the token or the error code.
 */
package com.branovex.auth;

import android.os.Bundle;

import cn.egame.terminal.droidplugin.aidl.HostMessage;
import cn.egame.terminal.droidplugin.client.HostMsgClient;
import com.branovex.plugin.PluginEvents;

final class LoginResultTask implements Runnable {
	LoginResultTask(AuthDialogListener dialogListener,HostMessage result){
		this.dialogListener = dialogListener;
		this.result = result;
	}
	
	
	private AuthDialogListener dialogListener;
	private HostMessage result;

	@Override
	public final void run() {
		Bundle data = (Bundle) result.payload;
		// Bundle.getBoolean returns false for a missing key, so a payload without status takes the
		// failure path. A missing errorCode likewise gives 0.
		Boolean resultStatus = data.getBoolean("status");
		if (resultStatus) {
			HostMsgClient.sendEvent(dialogListener.manager.context,PluginEvents.feeCheckAuthSuccess, null);
			String token = data.getString("token");
			dialogListener.listener.onAuthed(token);
		} else {
			HostMsgClient.sendEvent(dialogListener.manager.context, PluginEvents.feeCheckAuthFailed, null);
			int code = data.getInt("errorCode");
			dialogListener.listener.onUnAuthed(code);
		}

	}

}
