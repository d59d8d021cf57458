/*
 * Launches the main screen located in Hangzhou against the backend replacement and prints what the
 * screen shows: the branch result, the map position, the free-driver count, every visible text,
 * and any open dialog.
 */
package com.renvoro.client.MapContent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvoro.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// The start example: the app against the backend replacement, located in a city with a branch.
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppHarness {

	@Test
	public void start() throws Exception {
		locate(30.27, 120.15, "杭州市");
		MapDriverContent screen = launch();
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		System.out.println("Branch check: city " + (MapDriverContent.isKaiTong ? "open" : "not open"));
		// lat, lng and listData are the screen's own fields, read after launch; listData's size is
		// the number of free drivers loaded.
		System.out.println("Map area at " + screen.lat + "," + screen.lng + " with "
				+ screen.listData.size() + " free drivers");
		StringBuilder shown = new StringBuilder();
		print(screen.getWindow().getDecorView(), shown);
		System.out.println("Shows:" + shown);
		// Only a dialog that is still showing is printed, since the latest one may already have
		// been dismissed.
		if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
			System.out.println("Dialog: " + dialogMessage());
		}
	}

	/**
	 * Walks the view tree depth-first, appending each visible non-empty TextView's text in
	 * brackets. An invisible view hides its whole subtree, and a slide menu placed left of the
	 * screen is reported as closed without listing its entries.
	 */
	private static void print(View view, StringBuilder shown) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view.getId() == R.id.slide_menu && view.getLeft() < 0) {
			shown.append(" (menu closed)");
			return;
		}
		if (view instanceof TextView && ((TextView) view).length() > 0) {
			shown.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), shown);
			}
		}
	}
}
