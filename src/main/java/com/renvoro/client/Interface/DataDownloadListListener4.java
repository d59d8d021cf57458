/*
 * Success receives the reply body, a String typed as Object; both calls run on the main thread.
 */
package com.renvoro.client.Interface;

/** Receives the reply of JsonTask4. */
public interface DataDownloadListListener4 {
	void dataDownloadedSuccessfully4(Object dataObject);

	void dataDownloadFailed4();
}
