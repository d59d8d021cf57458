/*
 * Reads the app's private "client" preferences file. SetData writes to the same file through the
 * package-private prefs helper.
 */
package com.renvoro.client.getsetDate;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class GetData {
	static final String PREFS = "client";

	/**
	 * The platform caches the instance per file name, so each call returns the same shared
	 * preferences.
	 */
	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	// "phone,c_id" when logged in, else "".
	public static String getMyMessage(Context context) {
		return prefs(context).getString("my_message", "");
	}

	// The located city, "" until a location has been geocoded.
	public static String getCity(Context context) {
		return prefs(context).getString("city", "");
	}

	// A random id made on the first call and kept from then on.
	public static String getUUID(Context context) {
		String uuid = prefs(context).getString("uuid", "");
		if (uuid.equals("")) {
			uuid = UUID.randomUUID().toString();
			// apply updates memory at once and disk later, so the next call returns the same id.
			prefs(context).edit().putString("uuid", uuid).apply();
		}
		return uuid;
	}
}
