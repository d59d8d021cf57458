/*
 * A fragment whose view is a tinted TextView that serves as the map area. The host activity must
 * implement both CallBack and DataDownloadListListener5. Every onResume, including each return to
 * the screen, reads the last fix from LocationService and, if there is one, reports it and sends a
 * JsonTask3 drivers request whose reply comes back to this fragment. It also sends a JsonTask5
 * orders request whose reply goes to the host. The fragment parses the drivers reply into listDate
 * objects and passes the list to callBackList.
 */
package com.renvoro.client.MapContent;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvoro.client.Interface.DataDownloadListListener3;
import com.renvoro.client.Interface.DataDownloadListListener5;
import com.renvoro.client.asytask.JsonTask3;
import com.renvoro.client.asytask.JsonTask5;
import com.renvoro.client.entity.listDate;
import com.renvoro.client.getsetDate.GetData;
import com.renvoro.client.service.LocationService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The map area. There is no map SDK, so a plain area stands in for the map. On resume it reports
 * the location and the drivers near it, and the current orders when logged in.
 */
public class MapDriverContent_fragment extends Fragment implements DataDownloadListListener3 {
	/**
	 * Set in onAttach, so it is null until the fragment has been attached to its host.
	 */
	private CallBack callBack;

	public interface CallBack {
		void callBackLat(String string);

		void callBackLng(String string);

		void callBackList(ArrayList<listDate> listData);

		void hideMenu();

		void hasCurrentOrder(boolean hasDingDan);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement CallBack.
		callBack = (CallBack) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		TextView map = new TextView(getActivity());
		map.setText("地图");
		map.setGravity(Gravity.CENTER);
		map.setBackgroundColor(0xFFB3E5FC);
		map.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				callBack.hideMenu();
				// Returning false does not consume the touch, so any other handler on the view
				// still receives it.
				return false;
			}
		});
		return map;
	}

	@Override
	public void onResume() {
		super.onResume();
		String lat = LocationService.getCurrentLatitude();
		String lng = LocationService.getCurrentLongitude();
		// An empty string means no fix has arrived yet; in that case neither coordinate is
		// reported and no drivers request is sent.
		if (!lat.equals("")) {
			callBack.callBackLat(lat);
			callBack.callBackLng(lng);
			// For example, lat "30.27" and lng "120.15" build
			// "androidcustomers/get_drivers;latitude'30.27;longitude'120.15", which JsonTask posts
			// as latitude=30.27&longitude=120.15.
			JsonTask3 drivers = new JsonTask3("androidcustomers/get_drivers;latitude'" + lat
					+ ";longitude'" + lng);
			drivers.execute();
			// Setting the listener after execute still works: the reply is delivered on the main
			// thread, which is busy until this method returns.
			drivers.setDataDownloadListener(this);
		}
		// "13800000000,c1" splits into two parts, and the second part, "c1", is the c_id. An empty
		// string splits to a single element, so a logged-out user sends no orders request.
		String[] message = GetData.getMyMessage(getActivity()).split(",");
		if (message.length >= 2) {
			// The screen's own reply handler stores the orders and calls hasCurrentOrder.
			JsonTask5 orders = new JsonTask5("androidcustomers/get_current_orders;c_id'"
					+ message[1]);
			orders.execute();
			// Throws ClassCastException if the host does not implement DataDownloadListListener5.
			orders.setDataDownloadListener((DataDownloadListListener5) getActivity());
		}
	}

	@Override
	public void dataDownloadedSuccessfully3(Object dataObject) {
		try {
			// The reply is expected to look like
			// {"drivers":[{"name","account","latitude","longitude"},...]}.
			JSONArray drivers = new JSONObject(dataObject.toString()).getJSONArray("drivers");
			ArrayList<listDate> list = new ArrayList<listDate>();
			for (int i = 0; i < drivers.length(); i++) {
				JSONObject driver = drivers.getJSONObject(i);
				list.add(new listDate(driver.getString("name"), driver.getString("account"),
						driver.getDouble("latitude"), driver.getDouble("longitude")));
			}
			callBack.callBackList(list);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A failed request is ignored, so the host's previous driver list stays in place.
	 */
	@Override
	public void dataDownloadFailed3() {
	}
}
