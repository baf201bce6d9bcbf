package com.branovex.usersdk.plugin;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import cn.egame.terminal.droidplugin.aidl.HostMessage;
import cn.egame.terminal.droidplugin.aidl.MessageListener;
import cn.egame.terminal.droidplugin.aidl.MessageServiceStub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the user-SDK sign-in plugin's message service (a sign-in service, not rebuilt).
 * It keeps the host's listeners per message code, records what the host sends, and answers
 * login (200) with the user (300) and then float view init (207) and show (201), and the auth
 * check (403) with "pending" and then the login state. There are no accounts: the user's ids
 * are derived from the client id.
 */
public class MessageService extends MessageServiceStub {
	private static final String TAG = "UserSdkPlugin";

	private final Map<Integer, List<MessageListener>> listeners = new LinkedHashMap<Integer, List<MessageListener>>();
	/** What the host has sent, in order. */
	public final List<HostMessage> received = new ArrayList<HostMessage>();
	private String token;

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public void launch(HostMessage message) throws RemoteException {
		received.add(message);
		Log.i(TAG, "received " + message.code + " flags=" + message.flags
				+ (message.payload instanceof Bundle ? " " + message.payload : ""));
		if (message.code == 200) {
			String clientId = ((Bundle) message.payload).getString("CLIENT_ID");
			String digest = Integer.toHexString(clientId.hashCode());
			token = "token-" + digest;
			Bundle user = new Bundle();
			user.putString("authCode", "auth-" + digest);
			user.putString("token", token);
			user.putString("uid", "uid-" + digest);
			send(300, user);
			send(207, null);
			send(201, null);
		}
	}

	@Override
	public void launchWithCallback(HostMessage message, MessageListener listener) throws RemoteException {
		if (message.code == 403) {
			Log.i(TAG, "auth check");
			listener.onPluginEvent(new HostMessage(403, null));
			Bundle state = new Bundle();
			state.putBoolean("status", token != null);
			if (token != null) {
				state.putString("token", token);
			} else {
				state.putInt("errorCode", 401);
			}
			listener.onPluginEvent(new HostMessage(403, state));
			return;
		}
		List<MessageListener> list = listeners.get(message.code);
		if (list == null) {
			list = new ArrayList<MessageListener>();
			listeners.put(message.code, list);
		}
		list.add(listener);
	}

	@Override
	public void registerCallback(MessageListener listener) throws RemoteException {
		launchWithCallback(new HostMessage(0, null), listener);
	}

	/** Sends a message from the plugin to the host's listeners for its code. */
	public void send(int code, Bundle payload) throws RemoteException {
		Log.i(TAG, "send " + code + (payload != null ? " " + payload : ""));
		List<MessageListener> list = listeners.get(code);
		if (list != null) {
			for (MessageListener listener : new ArrayList<MessageListener>(list)) {
				listener.onPluginEvent(new HostMessage(code, payload));
			}
		}
	}
}
