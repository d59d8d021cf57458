/*
 * Runs MapDriverContent against the harness's BackendServer and checks what the screen does with
 * each kind of reply: the branch list, logout, credit, version check, current orders and one-click
 * order. The tests change the server's public state between clicks, such as drivers[i].customer or
 * version, so the next request sees the new state. Current orders are fetched again when the push
 * action JPushInterface.ACTION_MESSAGE_RECEIVED is broadcast, which the tests send by hand and
 * then settle. A failed request or missing network shows a dialog, which dialogMessage() reads.
 */
package com.renvoro.client.MapContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.renvoro.client.Login.LoginActivity;
import com.renvoro.client.R;
import com.renvoro.client.Util.StaticData;
import com.renvoro.client.getsetDate.GetData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// The jobs of the main screen that ask the backend.
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest extends AppHarness {

	@Test
	public void branchListOpensOnlyALocatedCityWithABranch() throws Exception {
		launch();
		// Even without a location fix the branch list is fetched, so isGetCity becomes true while
		// isKaiTong stays false.
		assertTrue(MapDriverContent.isGetCity);
		assertFalse(MapDriverContent.isKaiTong);
		assertEquals("未定位到您所在的城市！", dialogMessage());

		locate(29.87, 121.55, "宁波市");
		launch();
		// A located city whose name is in the branch list sets isKaiTong.
		assertTrue(MapDriverContent.isKaiTong);

		// The flag is reset by hand, so the next assert shows that the Shanghai launch leaves it
		// false rather than keeping the Ningbo result.
		MapDriverContent.isKaiTong = false;
		locate(31.23, 121.47, "上海市");
		launch();
		assertFalse(MapDriverContent.isKaiTong);
		assertEquals("您所在的城市尚未开通,敬请期待！", dialogMessage());
	}

	@Test
	public void failedRequestsBlameTheNetwork() throws Exception {
		String url = StaticData.URL;
		// With the extra path segment no request reaches a path the server answers, so each gets a
		// 404; a stopped server gives a connection failure. Both cases show the same slow-network
		// dialog.
		StaticData.URL = url + "missing/";
		launch();
		assertEquals("网络较慢，请重试或更换网络环境！", dialogMessage());
		server.stop();
		StaticData.URL = url;
		launch();
		assertEquals("网络较慢，请重试或更换网络环境！", dialogMessage());
		server.start();
	}

	@Test
	public void withoutNetworkOnlyTheSettingsDialogShows() throws Exception {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		MapDriverContent screen = launch();
		assertEquals("您没有开启网络连接", dialogMessage());
		dialogClick(R.id.dialog_ok);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started().getAction());
		// No request was made, isGetCity stays false, and no fragment was added to
		// fragment_layout.
		assertFalse(MapDriverContent.isGetCity);
		assertEquals(0, ((android.view.ViewGroup) screen.findViewById(R.id.fragment_layout))
				.getChildCount());
	}

	@Test
	public void creditIsShownWhenLoggedIn() throws Exception {
		login("c1");
		MapDriverContent screen = launch();
		// The credit from fresh_customer_info is shown wrapped in the currency mark and unit.
		assertEquals("￥ 88元", ((TextView) screen.findViewById(R.id.credit)).getText().toString());
	}

	@Test
	public void logoutClearsTheLoginOrSaysItFailed() throws Exception {
		login("c9");
		MapDriverContent screen = launch();
		click(screen, R.id.tv_tuichu);
		// For c9 the logout reply is a failure, since BackendServer fails for a c_id it has no
		// customer for. The toast shows the app's own text, not the message in the reply.
		assertEquals("用户退出失败 , 请重试...", ShadowToast.getTextOfLatestToast());

		login("c1");
		click(screen, R.id.tv_tuichu);
		// A successful logout empties the stored login, resets the tv0 label and opens
		// LoginActivity.
		assertEquals("", GetData.getMyMessage(app));
		assertEquals("手机号登陆", ((TextView) screen.findViewById(R.id.tv0)).getText().toString());
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void versionCheckOffersTheUpgradeOrSaysWhy() throws Exception {
		MapDriverContent screen = launch();
		click(screen, R.id.version_btn);
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
		server.version = null;
		click(screen, R.id.version_btn);
		// With no published version, the server's fail message is shown as a toast, word for word.
		assertEquals("暂无版本信息", ShadowToast.getTextOfLatestToast());
		server.version = "2.0";
		click(screen, R.id.version_btn);
		assertEquals("新版本", dialogMessage());
		dialogClick(R.id.dialog_ok);
		// OK in the upgrade dialog opens updateUrl as intent data.
		assertEquals(server.updateUrl, started().getDataString());
	}

	@Test
	public void featureGateOffersTheUpgradeOrSaysComingSoon() throws Exception {
		MapDriverContent screen = launch();
		click(screen, R.id.coupon);
		assertEquals("即将开放该功能！", dialogMessage());
		server.version = "2.0";
		click(screen, R.id.coupon);
		// The coupon entry uses the same version check: at the current version it says "coming
		// soon", and with a newer version it asks for the upgrade.
		assertEquals("该功能已更新, 请下载\n最新版本体验该功能！", dialogMessage());
	}

	@Test
	public void acceptedDriverShowsTheCurrentOrders() throws Exception {
		login("c1");
		MapDriverContent screen = launch();
		View banner = screen.findViewById(R.id.now_dingdan_latyou);
		TextView orders = (TextView) screen.findViewById(R.id.now_dingdan);
		assertEquals(View.GONE, banner.getVisibility());

		// A driver whose customer is "c1" is returned by get_current_orders for c1.
		server.drivers.get(0).customer = "c1";
		app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED));
		settle();
		// With one order the banner names that driver's name, account and mobile. With two or
		// more, as below, it gives only the count.
		assertEquals("您有1个当前订单：司机：张师傅   工号：A001 电话：13900000001",
				orders.getText().toString());
		banner.performClick();
		assertEquals(DangQianList.class.getName(), started().getComponent().getClassName());

		server.drivers.get(1).customer = "c1";
		app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED));
		settle();
		assertEquals("您有2个当前订单。", orders.getText().toString());

		server.drivers.get(0).customer = server.drivers.get(1).customer = null;
		app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED));
		settle();
		assertEquals(View.GONE, banner.getVisibility());
		// When no orders come back, the banner is hidden and the shared order list is set to null.
		assertNull(StaticData.dangQianDingDan_list);
	}

	@Test
	public void oneClickOrderGoesToTheNearestFreeDriver() throws Exception {
		login("c1");
		// The nearest free driver is chosen by BackendServer.distance: the squared difference in
		// latitude plus longitude scaled by cos(latitude). From this fix, driver 1 wins.
		locate(30.29, 120.29, "杭州市");
		MapDriverContent screen = launch();
		click(screen, R.id.oneKey_order);
		dialogClick(R.id.dialog_ok);
		assertEquals("c1", server.drivers.get(1).customer);
		// BackendServer.form splits the body on '&' before decoding, so the '&' inside the address
		// arrives whole only because the app encodes the field.
		assertEquals("杭州市西湖区1&2号", server.drivers.get(1).address);
		assertEquals("订单已下发 , 请耐心等待", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		// The stored order is the c_id and the order_id. Here that is 1, the first id the server
		// hands out through ++orders.
		assertEquals("c1,1", app.getSharedPreferences("client", 0).getString("order", ""));

		server.drivers.get(0).customer = "c2";
		screen = launch();
		click(screen, R.id.oneKey_order);
		dialogClick(R.id.dialog_ok);
		// With drivers 0 and 1 both busy, order_oneclick returns the no-free-driver failure, and
		// its message becomes the dialog text.
		assertEquals("附近暂无空闲司机，请拨打客服热线", dialogMessage());
	}
}
