/*
 * Writes single string values into the same preferences file GetData reads; apply makes them
 * visible at once and saves them later.
 */
package com.renvoro.client.getsetDate;

import android.content.Context;

public class SetData {
	private static void put(Context context, String key, String value) {
		GetData.prefs(context).edit().putString(key, value).apply();
	}

	/**
	 * Pass "phone,c_id". The map fragment takes the second part as c_id and treats a value without
	 * a comma as logged out.
	 */
	public static void setMyMessage(Context context, String message) {
		put(context, "my_message", message);
	}

	// "c_id,order_id" of the last order placed, or "".
	public static void setOrder(Context context, String order) {
		put(context, "order", order);
	}

	public static void setCredit(Context context, String credit) {
		put(context, "credit", credit);
	}

	/**
	 * Passing null removes the key, so getCity then returns an empty string.
	 */
	public static void setCity(Context context, String city) {
		put(context, "city", city);
	}
}
