/*
 * Process-wide static values that screens and tasks share; the tests reset them before each run.
 */
package com.renvoro.client.Util;

import org.json.JSONArray;

public class StaticData {
	// Base address of the backend that every JsonTask posts to; a run may point it elsewhere.
	public static String URL = "http://admin.example/";
	// Count of unread messages, shown as a badge on the menu.
	public static int not_readed_ids = 0;
	// The current orders of the logged-in customer, as the last get_current_orders reply gave them.
	public static JSONArray dangQianDingDan_list = null;
}
