/*
 * Adapts the shared HTTP task to DataDownloadListListener4 and shows a progress dialog with the
 * given message while the request runs.
 */
package com.renvoro.client.asytask;

import android.content.Context;

import com.renvoro.client.Interface.DataDownloadListListener4;

public class JsonTask4 extends JsonTask<DataDownloadListListener4> {
	public JsonTask4(Context context, String message, String request) {
		super(context, message, request);
	}

	@Override
	protected void succeeded(String body) {
		listener.dataDownloadedSuccessfully4(body);
	}

	@Override
	protected void failed() {
		listener.dataDownloadFailed4();
	}
}
