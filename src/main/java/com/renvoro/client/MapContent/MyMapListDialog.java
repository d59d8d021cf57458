/*
 * Builds a title-less dialog containing a ListView with one text row per driver. When listData is
 * null the dialog shows zero rows.
 */
package com.renvoro.client.MapContent;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvoro.client.entity.listDate;

import java.util.ArrayList;

// Lists the nearby drivers with their distance from (lat, lng); empty until the list has loaded.
public class MyMapListDialog extends Dialog {

	public MyMapListDialog(Context context, String lat, String lng, ArrayList<listDate> listData) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ArrayList<String> rows = new ArrayList<String>();
		if (listData != null) {
			// A single reusable output slot; distanceBetween writes the distance in metres into
			// element 0.
			float[] distance = new float[1];
			for (listDate driver : listData) {
				// lat and lng are parsed only inside the loop, so they must be numeric only when
				// at least one driver is present.
				Location.distanceBetween(Double.parseDouble(lat), Double.parseDouble(lng),
						driver.latitude, driver.longitude, distance);
				// The metre distance is divided by 1000 and given one decimal, so 1500 m becomes
				// "1.5" and the row reads "...距离：1.5公里".
				rows.add(driver.name + "  工号：" + driver.account + "  距离："
						+ String.format("%.1f", distance[0] / 1000) + "公里");
			}
		}
		ListView list = new ListView(context);
		list.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, rows));
		setContentView(list);
	}
}
