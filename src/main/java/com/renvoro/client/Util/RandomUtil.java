/*
 * Helpers for the stored login string and the installed app's version name.
 */
package com.renvoro.client.Util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.renvoro.client.getsetDate.GetData;

public class RandomUtil {
	// The stored login, "phone,c_id", or "" when not logged in.
	public static String message(Context context) {
		return GetData.getMyMessage(context);
	}

	/**
	 * Returns the installed versionName, or an empty string if the package lookup fails.
	 */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
