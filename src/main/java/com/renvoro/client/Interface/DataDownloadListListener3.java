/*
 * The map fragment implements this; success gets the body of the nearby-drivers reply as a String.
 */
package com.renvoro.client.Interface;

/** Receives the reply of JsonTask3. */
public interface DataDownloadListListener3 {
	void dataDownloadedSuccessfully3(Object dataObject);

	void dataDownloadFailed3();
}
