/*
 * Success receives the reply body, a String typed as Object; both calls run on the main thread.
 */
package com.renvoro.client.Interface;

/** Receives the reply of JsonTask1. */
public interface DataDownloadListListener1 {
	void dataDownloadedSuccessfully1(Object dataObject);

	void dataDownloadFailed1();
}
