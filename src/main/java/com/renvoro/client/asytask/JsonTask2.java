/*
 * Adapts the shared HTTP task to DataDownloadListListener2 and shows a progress dialog with the
 * given message while the request runs.
 */
package com.renvoro.client.asytask;

import android.content.Context;

import com.renvoro.client.Interface.DataDownloadListListener2;

public class JsonTask2 extends JsonTask<DataDownloadListListener2> {
	public JsonTask2(Context context, String message, String request) {
		super(context, message, request);
	}

	@Override
	protected void succeeded(String body) {
		listener.dataDownloadedSuccessfully2(body);
	}

	@Override
	protected void failed() {
		listener.dataDownloadFailed2();
	}
}
