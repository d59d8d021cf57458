/*
 * Success receives the reply body, a String typed as Object; both calls run on the main thread.
 */
package com.renvoro.client.Interface;

/** Receives the reply of JsonTask2. */
public interface DataDownloadListListener2 {
	void dataDownloadedSuccessfully2(Object dataObject);

	void dataDownloadFailed2();
}
