/*
 * Adapts the shared HTTP task to DataDownloadListListener6 with no progress dialog; the reply goes
 * to its numbered methods.
 */
package com.renvoro.client.asytask;

import com.renvoro.client.Interface.DataDownloadListListener6;

public class JsonTask6 extends JsonTask<DataDownloadListListener6> {
	public JsonTask6(String request) {
		super(request);
	}

	@Override
	protected void succeeded(String body) {
		listener.dataDownloadedSuccessfully6(body);
	}

	@Override
	protected void failed() {
		listener.dataDownloadFailed6();
	}
}
