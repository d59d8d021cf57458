/*
 * Wraps one broadcast registration. Every push-service message-received broadcast calls
 * onDriverAccept, whatever the message says.
 */
package com.renvoro.client.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.jpush.android.api.JPushInterface;

// Tells the listener when the push service delivers a message, as it does when a driver accepts.
public class DriverAcceptService {
	private final Context context;
	private final DriverAcceptListener listener;

	public DriverAcceptService(Context context, DriverAcceptListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Each call registers a new receiver, so calling it twice delivers each message twice. The
	 * receiver is never unregistered.
	 */
	public void registDriverReceiver() {
		context.registerReceiver(new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				listener.onDriverAccept();
			}
		}, new IntentFilter(JPushInterface.ACTION_MESSAGE_RECEIVED),
				Context.RECEIVER_EXPORTED);
	}

	public interface DriverAcceptListener {
		void onDriverAccept();
	}
}
