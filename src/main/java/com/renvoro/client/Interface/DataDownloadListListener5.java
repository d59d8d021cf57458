/*
 * The map fragment's host activity must implement this, because the current-orders reply is sent
 * there.
 */
package com.renvoro.client.Interface;

/** Receives the reply of JsonTask5. */
public interface DataDownloadListListener5 {
	void dataDownloadedSuccessfully5(Object dataObject);

	void dataDownloadFailed5();
}
