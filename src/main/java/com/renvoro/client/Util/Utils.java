/*
 * Opens a url with whatever app handles ACTION_VIEW for it.
 */
package com.renvoro.client.Util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Utils {
	public static void OpenUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// This flag is needed when the context is not an Activity, such as a dialog's or the
		// application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
