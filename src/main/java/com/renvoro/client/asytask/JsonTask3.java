/*
 * Adapts the shared HTTP task to DataDownloadListListener3 with no progress dialog. The map
 * fragment uses it for the nearby-drivers request.
 */
package com.renvoro.client.asytask;

import com.renvoro.client.Interface.DataDownloadListListener3;

public class JsonTask3 extends JsonTask<DataDownloadListListener3> {
	public JsonTask3(String request) {
		super(request);
	}

	@Override
	protected void succeeded(String body) {
		listener.dataDownloadedSuccessfully3(body);
	}

	@Override
	protected void failed() {
		listener.dataDownloadFailed3();
	}
}
