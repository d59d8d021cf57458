/*
 * Adapts the shared HTTP task to DataDownloadListListener5 with no progress dialog. The map
 * fragment uses it for the current-orders request.
 */
package com.renvoro.client.asytask;

import com.renvoro.client.Interface.DataDownloadListListener5;

public class JsonTask5 extends JsonTask<DataDownloadListListener5> {
	public JsonTask5(String request) {
		super(request);
	}

	@Override
	protected void succeeded(String body) {
		listener.dataDownloadedSuccessfully5(body);
	}

	@Override
	protected void failed() {
		listener.dataDownloadFailed5();
	}
}
