/*
 * Drives MapDriverContent under Robolectric through the harness helpers and checks each side-menu
 * entry by the screen it starts, the dialog or toast it shows, or the views it changes. Much of
 * what the entries read is static or stored: MapDriverContent.isGetCity, isKaiTong and isMenu,
 * StaticData.not_readed_ids, and the city and login kept by GetData and SetData. The tests
 * therefore assign these fields directly, and the order of those assignments inside a test decides
 * which branch a click takes. Some checks launch a fresh screen after changing stored state, while
 * others reuse the same screen to show that a value is read at click time.
 */
package com.renvoro.client.MapContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.renvoro.client.Login.LoginActivity;
import com.renvoro.client.MyDingDan.MyDingDanActivity;
import com.renvoro.client.PlaceOrder.PlaceOrderaActivity;
import com.renvoro.client.R;
import com.renvoro.client.Util.StaticData;
import com.renvoro.client.about.AboutActivity;
import com.renvoro.client.agreement.agreementActivity;
import com.renvoro.client.feedback.feedbackActivity;
import com.renvoro.client.getsetDate.GetData;
import com.renvoro.client.getsetDate.SetData;
import com.renvoro.client.mymessage.MyMessageActivity;
import com.renvoro.client.pay.PayActivity;
import com.renvoro.client.prace.praceActivity;
import com.renvoro.client.service.LocationService;
import com.renvoro.client.webview.BaoXianActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// The menu's jobs and the state they read.
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest extends AppHarness {

	/**
	 * Reads the class name from the component of the last started intent. This throws
	 * NullPointerException if nothing was started or if the intent is implicit, so use started()
	 * directly for data-only intents such as tel: or a web URL.
	 */
	private String startedScreen() {
		return started().getComponent().getClassName();
	}

	@Test
	public void aFixGivesLocationAddressAndCity() throws Exception {
		launch();
		// The asserts below show how the fix comes out: the coordinates come back as the strings
		// "30.27" and "120.15", and the address is the city name followed by a fixed street part.
		locate(30.27, 120.15, "杭州市");
		assertEquals("30.27", LocationService.getCurrentLatitude());
		assertEquals("120.15", LocationService.getCurrentLongitude());
		assertEquals("杭州市西湖区1&2号", LocationService.getAdress());
		// Besides LocationService's copy, the city is also kept in stored data, where gated
		// entries and GetData.getCity read it.
		assertEquals("杭州市", GetData.getCity(app));
	}

	@Test
	public void menuHeaderFollowsTheStoredLogin() throws Exception {
		MapDriverContent screen = launch();
		// Before any login the not_login header shows, and its tv0 entry leads to LoginActivity
		// instead of a profile.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.not_login).getVisibility());
		click(screen, R.id.tv0);
		assertEquals(LoginActivity.class.getName(), startedScreen());

		login("c1");
		// The header is checked on a newly launched screen, so the login stored by login() is
		// already in place when the screen is built.
		screen = launch();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.had_login).getVisibility());
		assertEquals("13800000000",
				((TextView) screen.findViewById(R.id.telephone_num)).getText().toString());
		String uuid = GetData.getUUID(app);
		// The push alias is the phone number with the UUID appended, so for c1 it is "13800000000"
		// followed by the UUID. The JPushInterface stub keeps the last alias it was given.
		assertEquals("13800000000" + uuid, JPushInterface.alias);
		// Reading the UUID a second time gives the same value, so getUUID returns a stable id
		// rather than a new one on each call.
		assertEquals(uuid, GetData.getUUID(app));
	}

	@Test
	public void gatedEntriesFollowTheCityChain() throws Exception {
		MapDriverContent screen = launch();
		click(screen, R.id.charging);
		// The city checks run in a fixed order: no stored city gives this dialog; a city with
		// isGetCity false gives the slow-network dialog; isGetCity true with isKaiTong false gives
		// the not-open dialog; only with both flags true does the entry open its screen.
		assertEquals("未定位到您所在的城市！", dialogMessage());
		SetData.setCity(app, "上海市");
		// These flags are static, so setting them changes what every MapDriverContent instance
		// reads, including the screen already launched here.
		MapDriverContent.isGetCity = false;
		click(screen, R.id.charging);
		assertEquals("网络较慢，请重试或更换网络环境！", dialogMessage());
		MapDriverContent.isGetCity = true;
		// my_order sits behind the same city chain as charging, even though it also needs a login
		// later on.
		click(screen, R.id.my_order);
		assertEquals("您所在的城市尚未开通,敬请期待！", dialogMessage());
		MapDriverContent.isKaiTong = true;
		click(screen, R.id.charging);
		assertEquals(praceActivity.class.getName(), startedScreen());
		click(screen, R.id.findding_driving_btn);
		// Once the city is open, charging opens its screen without a login, but
		// findding_driving_btn and recharge still send the user to LoginActivity.
		assertEquals(LoginActivity.class.getName(), startedScreen());
		click(screen, R.id.recharge);
		assertEquals(LoginActivity.class.getName(), startedScreen());

		login("c1");
		// The same screen object now opens the real targets, which shows the login is checked at
		// each click and not only at launch.
		click(screen, R.id.findding_driving_btn);
		assertEquals(PlaceOrderaActivity.class.getName(), startedScreen());
		click(screen, R.id.my_order);
		assertEquals(MyDingDanActivity.class.getName(), startedScreen());
		click(screen, R.id.recharge);
		assertEquals(PayActivity.class.getName(), startedScreen());
	}

	@Test
	public void plainEntriesOpenTheirScreens() throws Exception {
		StaticData.not_readed_ids = 2;
		MapDriverContent screen = launch();
		// The count is set only around launch, so the badge showing "2" proves it is read when the
		// screen is created.
		StaticData.not_readed_ids = 0;
		assertEquals("2", ((TextView) screen.findViewById(R.id.news_acount)).getText().toString());
		click(screen, R.id.mail);
		// Tapping mail hides both the unread count and the new-message mark before it opens the
		// message list.
		assertEquals(View.GONE, screen.findViewById(R.id.news_acount).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.new_message).getVisibility());
		assertEquals(MyMessageActivity.class.getName(), startedScreen());
		// The two arrays are parallel: entries[i] must open screens[i], so keep their lengths and
		// order matched.
		int[] entries = { R.id.advice_btn, R.id.about_us, R.id.xieyi_btn, R.id.baoxian_btn };
		Class<?>[] screens = { feedbackActivity.class, AboutActivity.class,
				agreementActivity.class, BaoXianActivity.class };
		for (int i = 0; i < entries.length; i++) {
			click(screen, entries[i]);
			assertEquals(screens[i].getName(), startedScreen());
		}
		click(screen, R.id.driver_btn);
		// Driver registration opens a web address as the intent data, so it has no component and
		// startedScreen() cannot be used here.
		assertEquals("http://h5.example/welcome/driver_register", started().getDataString());
		click(screen, R.id.call_us);
		assertEquals("tel:4000000000", started().getDataString());
		click(screen, R.id.shared);
		// The share entry starts a chooser, and the send intent sits inside it as EXTRA_INTENT.
		// The OnekeyShare stub builds EXTRA_TEXT as the text, a space, and the URL.
		Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("开车喝酒了怎么办，找安途代驾！ http://admin.example/welcome/app_download_client",
				share.getStringExtra(Intent.EXTRA_TEXT));
		click(screen, R.id.phone);
		// Unlike call_us, which starts a tel: intent at once, phone first shows the number in a
		// dialog and only places the call on OK.
		assertEquals("4000000000", dialogMessage());
		dialogClick(R.id.dialog_ok);
		assertEquals(Intent.ACTION_CALL, started().getAction());

		// The agreement and insurance screens are set up on their own, so their content and back
		// buttons are checked apart from the menu.
		agreementActivity agreement = Robolectric.setupActivity(agreementActivity.class);
		assertTrue(((TextView) agreement.findViewById(R.id.tv0)).getText().toString()
				.startsWith("1、本协议适用于"));
		agreement.findViewById(R.id.back).performClick();
		assertTrue(agreement.isFinishing());
		BaoXianActivity baoxian = Robolectric.setupActivity(BaoXianActivity.class);
		assertEquals("保险升级", baoxian.tv_title.getText().toString());
		baoxian.btnReturn.performClick();
		assertTrue(baoxian.isFinishing());
	}

	@Test
	public void slideMenuOpensClosesAndFollowsADrag() throws Exception {
		MapDriverContent screen = launch();
		View menu = screen.findViewById(R.id.slide_menu);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menu.getLayoutParams();
		// The menu's position is its leftMargin: 0 when open and -width when closed, that is,
		// fully left of the screen.
		int width = params.width;
		click(screen, R.id.open);
		assertEquals(0, params.leftMargin);
		click(screen, R.id.menu_return);
		assertEquals(-width, params.leftMargin);

		// A drag on an area of the menu that no entry takes.
		long now = SystemClock.uptimeMillis();
		menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 60, 0));
		menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 250, 60, 0));
		// While dragging, the margin follows the finger from the closed place, less 20. With a
		// width of 300, that gives 250 - 150 - 20 - 300 = -220.
		assertEquals(250 - 150 - 20 - width, params.leftMargin);
		menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 250, 60, 0));
		settle();
		// After the finger lifts at x 250 and the animation settles, this drag ends with the menu
		// fully open.
		assertEquals(0, params.leftMargin);

		screen.getFragmentManager().findFragmentById(R.id.fragment_layout).getView()
				.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		settle();
		assertEquals(-width, params.leftMargin);
		// isMenu is cleared along with the closing, so other code reading this static flag sees
		// the menu shut.
		assertFalse(MapDriverContent.isMenu);
	}

	@Test
	public void firstBackAsksForASecond() throws Exception {
		MapDriverContent screen = launch();
		// The screen handles a null KeyEvent here, so this back path reads only the key code.
		// Returning true means the key is consumed.
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// The first back press only shows the toast; nothing is started and the screen stays open.
		assertNull(started());
	}
}
