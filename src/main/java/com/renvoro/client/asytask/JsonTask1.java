/*
 * Adapts the shared HTTP task to DataDownloadListListener1 and shows a progress dialog with the
 * given message while the request runs.
 */
package com.renvoro.client.asytask;

import android.content.Context;

import com.renvoro.client.Interface.DataDownloadListListener1;

public class JsonTask1 extends JsonTask<DataDownloadListListener1> {
	public JsonTask1(Context context, String message, String request) {
		super(context, message, request);
	}

	@Override
	protected void succeeded(String body) {
		listener.dataDownloadedSuccessfully1(body);
	}

	@Override
	protected void failed() {
		listener.dataDownloadFailed1();
	}
}
