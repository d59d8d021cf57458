/*
 * Success receives the reply body, a String typed as Object; both calls run on the main thread.
 */
package com.renvoro.client.Interface;

/** Receives the reply of JsonTask6. */
public interface DataDownloadListListener6 {
	void dataDownloadedSuccessfully6(Object dataObject);

	void dataDownloadFailed6();
}
