/*
 * Robolectric tests of the map screen, the driver list dialog, the countdown order and
 * MyCustomDialog's OK actions, all run against the seeded backend through AppHarness.
 */
package com.renvoro.client.MapContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvoro.client.R;
import com.renvoro.client.dialog.MyCustomDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// The map area and the dialogs.
@RunWith(RobolectricTestRunner.class)
public class DialogsTest extends AppHarness {

	/**
	 * The first child of android.R.id.content is the ListView that MyMapListDialog set as its
	 * content.
	 */
	private static ListView driverRows() {
		return (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(
				android.R.id.content)).getChildAt(0);
	}

	@Test
	public void mapAreaReportsLocationDriversAndOrders() throws Exception {
		login("c1");
		// Giving driver A002 a customer is expected to make it a current order and drop it from
		// the nearby list, as the asserts below check.
		server.drivers.get(1).customer = "c1";
		locate(30.27, 120.15, "杭州市");
		MapDriverContent screen = launch();
		assertEquals("30.27", screen.lat);
		assertEquals("120.15", screen.lng);
		assertEquals(1, screen.listData.size());
		assertEquals("张师傅", screen.listData.get(0).name);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.now_dingdan_latyou).getVisibility());
	}

	@Test
	public void driverListShowsDistancesOnceLoaded() throws Exception {
		locate(30.27, 120.15, "杭州市");
		// setupActivity does not settle, so the drivers request is still queued when the first
		// click happens.
		MapDriverContent screen = Robolectric.setupActivity(MapDriverContent.class);
		click(screen, R.id.driver_list_btn);
		// Before the first reply the list is empty. The click then settles and loads both drivers,
		// so the second click shows two rows.
		assertEquals(0, driverRows().getCount());
		click(screen, R.id.driver_list_btn);
		assertEquals(2, driverRows().getCount());
		// The distance from (30.27, 120.15) to (30.28, 120.16) is about 1.5 km, so the row reads
		// "1.5公里".
		assertEquals("张师傅  工号：A001  距离：1.5公里", driverRows().getItemAtPosition(0));
	}

	@Test
	public void countdownOrdersWhenItEndsButNotAfterCancel() throws Exception {
		login("c1");
		locate(30.27, 120.15, "杭州市");
		MapDriverContent screen = launch();
		click(screen, R.id.oneKey_order);
		assertEquals("5 秒后自动下单", dialogMessage());
		dialogClick(R.id.dialog_cancel);
		// Idling 6 s covers the 5 s countdown, but cancel has already stopped the timer, so no
		// order is placed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		settle();
		assertNull(server.drivers.get(0).customer);

		click(screen, R.id.oneKey_order);
		// Without a cancel the timer ends, onTimeOver places the order, and driver A001 is
		// assigned to c1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		settle();
		assertEquals("c1", server.drivers.get(0).customer);
		assertEquals("订单已下发 , 请耐心等待", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void okDependsOnTheDialogType() throws Exception {
		MapDriverContent screen = launch();
		final StringBuilder calls = new StringBuilder();
		MyCustomDialog.OnMyCustomDialogClick listener = new MyCustomDialog.OnMyCustomDialogClick() {

			@Override
			public void onOkClick() {
				calls.append("ok ");
			}

			@Override
			public void onCancleClick() {
				calls.append("cancel ");
			}
		};
		new MyCustomDialog(screen, "normal", "t", "m", "ok", "no", listener).show();
		dialogClick(R.id.dialog_ok);
		new MyCustomDialog(screen, "normal", "t", "m", "ok", "no", listener).show();
		dialogClick(R.id.dialog_cancel);
		assertEquals("ok cancel ", calls.toString());
		// Every button dismisses the dialog before acting.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		new MyCustomDialog(screen, "new_version", "t", "m", "ok", "no", "http://x/a.apk", null).show();
		dialogClick(R.id.dialog_ok);
		assertEquals("http://x/a.apk", started().getDataString());
		// For "service_phone", the message text is the number that gets dialled.
		new MyCustomDialog(screen, "service_phone", "t", "4001112222", "ok", "no").show();
		dialogClick(R.id.dialog_ok);
		assertEquals("tel:4001112222", started().getDataString());
		new MyCustomDialog(screen, "no_driver", "t", "m", "ok", "no").show();
		dialogClick(R.id.dialog_ok);
		assertEquals("tel:4000000000", started().getDataString());
		// With an unknown type, OK only closes the dialog and starts nothing.
		new MyCustomDialog(screen, "未开通", "t", "m", "ok", "no").show();
		dialogClick(R.id.dialog_ok);
		assertNull(started());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
