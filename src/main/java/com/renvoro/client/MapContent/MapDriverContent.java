/*
 * Runs the customer home screen. A map fragment added in onCreate reports position, nearby drivers
 * and current-order state back through the CallBack methods. A full-screen slide-in menu, moved by
 * showMenuAsyncTask or by finger drags in onTouch, links to the account, order, pricing and info
 * screens. Server calls go through the JsonTask classes, and each answers on its own numbered
 * dataDownloaded method; JsonTask1 serves both one-click ordering and the version check, so the
 * type field must be set before it runs. The branch list reply sets the static isKaiTong and
 * isGetCity flags, which gate ordering, pricing and order history.
 */
package com.renvoro.client.MapContent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.renvoro.client.Interface.DataDownloadListListener1;
import com.renvoro.client.Interface.DataDownloadListListener2;
import com.renvoro.client.Interface.DataDownloadListListener3;
import com.renvoro.client.Interface.DataDownloadListListener4;
import com.renvoro.client.Interface.DataDownloadListListener5;
import com.renvoro.client.Interface.DataDownloadListListener6;
import com.renvoro.client.Login.LoginActivity;
import com.renvoro.client.MyDingDan.MyDingDanActivity;
import com.renvoro.client.PlaceOrder.PlaceOrderaActivity;
import com.renvoro.client.R;
import com.renvoro.client.Util.AnimationUtil;
import com.renvoro.client.Util.DpAndPx;
import com.renvoro.client.Util.RandomUtil;
import com.renvoro.client.Util.StaticData;
import com.renvoro.client.Util.Utils;
import com.renvoro.client.about.AboutActivity;
import com.renvoro.client.agreement.agreementActivity;
import com.renvoro.client.application.ApplicationExt;
import com.renvoro.client.asytask.JsonTask1;
import com.renvoro.client.asytask.JsonTask2;
import com.renvoro.client.asytask.JsonTask3;
import com.renvoro.client.asytask.JsonTask4;
import com.renvoro.client.asytask.JsonTask5;
import com.renvoro.client.asytask.JsonTask6;
import com.renvoro.client.dialog.DaoJiShiDialog;
import com.renvoro.client.dialog.MyCustomDialog;
import com.renvoro.client.entity.listDate;
import com.renvoro.client.feedback.feedbackActivity;
import com.renvoro.client.getsetDate.GetData;
import com.renvoro.client.getsetDate.SetData;
import com.renvoro.client.mymessage.MyMessageActivity;
import com.renvoro.client.pay.PayActivity;
import com.renvoro.client.prace.praceActivity;
import com.renvoro.client.service.DriverAcceptService;
import com.renvoro.client.service.LocationService;
import com.renvoro.client.webview.BaoXianActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object receives the clicks, menu touches, fragment callbacks, countdown dialog events, the
 * driver-accept broadcast and the replies of six download listener interfaces, so all shared state
 * lives in the fields below.
 */
@SuppressLint({ "UseValueOf", "DefaultLocale" })
public class MapDriverContent extends Activity implements View.OnClickListener,
		MapDriverContent_fragment.CallBack, DataDownloadListListener1,
		DaoJiShiDialog.OnOkClickListener, DaoJiShiDialog.OnTimeOverListener,
		DataDownloadListListener2, DataDownloadListListener3,
		DataDownloadListListener4, View.OnTouchListener,
		DriverAcceptService.DriverAcceptListener,
		DataDownloadListListener5, DataDownloadListListener6 {
	private Button open;
	private ImageView menu_return;
	private ImageView findding_driving_btn;
	private LinearLayout my_order, charging, recharge, advice_btn, driver_btn,
			baoxian_btn, xieyi_btn;
	private ImageView mail;
	private RelativeLayout now_dingdan_latyou;
	// Whether the slide menu is shown or on its way there. It is static, so it outlives a single
	// instance of this activity, and it flips when an animation starts, not when it ends.
	static boolean isMenu = false;
	// Set true once the branch list reply holds a branch whose name contains the located city;
	// nothing in this class sets it back to false. Ordering, pricing and order history open only
	// while it is true.
	public static boolean isKaiTong = false;
	// Set as soon as the branch list reply arrives with a body; while it is false, the gate in
	// onClick reports a slow network.
	public static boolean isGetCity = false;
	private ImageView driver_map_btn;
	private ImageView driver_list_btn;
	private JsonTask1 jsonTask1 = null;
	private JsonTask2 jsonTask2 = null;
	private JsonTask3 jsonTask3 = null;
	private JsonTask6 jsonTask6 = null;
	private LinearLayout slideMenu = null;
	// Pixels the menu margin moves per 3 ms animation step; passed negated to hide the menu.
	int speed = 20;
	private LinearLayout version_btn;
	private LinearLayout about_us, call_us, shared;
	private LinearLayout more;
	private LinearLayout coupon;
	private RadioGroup map_list;
	private RadioButton map, list;
	// Latest map position from the fragment; handed to the driver list dialog and null until the
	// first callback.
	public String lat, lng;
	// Nearby drivers as last reported by the fragment; null before the first report and after
	// onDestroy.
	public ArrayList<listDate> listData = null;
	private RelativeLayout not_login, had_login;
	private TextView telephone_num;
	// Single listener told of every new driver list; registering another replaces it.
	DriverListChange mDriverListChange = null;
	// Stored login record split on commas: index 0 is the phone shown in telephone_num, index 1
	// the customer id sent in requests.
	private String[] message = null;
	private ImageView new_message, phone_ico;
	private TextView phone, tv0, news_acount, customer_order, credit,
			oneKey_order, now_dingdan;
	// Marks what JsonTask1 is running: "下单" for an order or "版本" for a version check.
	// dataDownloadedSuccessfully1 branches on it.
	String type = "";
	private TextView tv_tuichu;
	// Layout params of slideMenu. Its leftMargin, from -width (hidden) to 0 (fully shown), is the
	// menu position that every animation and drag edits.
	private RelativeLayout.LayoutParams menuParams;
	private MyMapListDialog mMapListDialog;
	private LinearLayout close;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 不显示标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_map);
		initView();
		initImagePath();
		ShareSDK.initSDK(this);
		// Without a network, the branch request and the map fragment are skipped entirely and only
		// the dialog from checkNet appears.
		if (checkNet()) {

			// Asks for the list of opened branches; the reply is handled in
			// dataDownloadedSuccessfully3.
			jsonTask3 = new JsonTask3("androidcustomers/get_branchs;");
			jsonTask3.execute();
			jsonTask3.setDataDownloadListener(this);
			MapDriverContent_fragment fragment = new MapDriverContent_fragment();
			getFragmentManager().beginTransaction()
					.add(R.id.fragment_layout, fragment).commit();
		}
		// 注册司机回调监听广播
		DriverAcceptService driverAcceptService = new DriverAcceptService(this, this);
		// The driver-accept receiver is registered even without a network, so onDriverAccept can
		// still fire.
		driverAcceptService.registDriverReceiver();
	}

	// Returns false at once when offline; the dialog buttons act later and never change the
	// result.
	private boolean checkNet() {
		boolean hasNetwork = true;
		if (!isNetworkConnected(this)) {
			new MyCustomDialog(this, "normal", "温馨提示", "您没有开启网络连接",
					"开启", "取消", new MyCustomDialog.OnMyCustomDialogClick() {

						@Override
						public void onOkClick() {
							// 打开网络设置
							Intent intent = new Intent();
							intent.setAction(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// If the wireless settings screen cannot be started, this falls back
							// to the general settings screen; a second failure is ignored.
							try {
								startActivity(intent);
							} catch (Exception e) {
								intent.setAction(android.provider.Settings.ACTION_SETTINGS);
								try {
									startActivity(intent);
								} catch (Exception ee) {
								}
							}
						}

						@Override
						public void onCancleClick() {

						}
					}).show();
			hasNetwork = false;
		}
		return hasNetwork;
	}

	/**
	 * 判断是否有网络可用
	 */
	public boolean isNetworkConnected(Context context) {
		// A null context or no active network yields false.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	private void initView() {
		open = (Button) findViewById(R.id.open);
		open.setOnClickListener(this);
		menu_return = (ImageView) findViewById(R.id.menu_return);
		menu_return.setOnClickListener(this);
		AnimationUtil.buttonPressAni(open);
		slideMenu = (LinearLayout) findViewById(R.id.slide_menu);
		slideMenu.setOnTouchListener(this);
		menuParams = (RelativeLayout.LayoutParams) slideMenu.getLayoutParams();
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);

		now_dingdan_latyou = (RelativeLayout) findViewById(R.id.now_dingdan_latyou);
		now_dingdan_latyou.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MapDriverContent.this,
						DangQianList.class));
			}
		});
		// 设置滑动菜单的宽度为屏幕的宽度
		menuParams.width = wm.getDefaultDisplay().getWidth();
		// A margin of minus the width puts the menu just past the left edge; for example, on a
		// 1080 px screen it starts at -1080.
		menuParams.leftMargin = -menuParams.width;
		// An empty record splits into one empty entry, so index 1 exists only once a full record
		// is stored.
		message = GetData.getMyMessage(this).split(",");
		advice_btn = (LinearLayout) findViewById(R.id.advice_btn);
		advice_btn.setOnClickListener(this);
		xieyi_btn = (LinearLayout) findViewById(R.id.xieyi_btn);
		xieyi_btn.setOnClickListener(this);
		recharge = (LinearLayout) findViewById(R.id.recharge);
		recharge.setOnClickListener(this);
		version_btn = (LinearLayout) findViewById(R.id.version_btn);
		version_btn.setOnClickListener(this);
		tv_tuichu = (TextView) findViewById(R.id.tv_tuichu);
		tv_tuichu.setOnClickListener(this);
		mail = (ImageView) findViewById(R.id.mail);
		mail.setOnClickListener(this);
		now_dingdan = (TextView) findViewById(R.id.now_dingdan);
		now_dingdan.requestFocus();
		credit = (TextView) findViewById(R.id.credit);
		findding_driving_btn = (ImageView) findViewById(R.id.findding_driving_btn);
		findding_driving_btn.setOnClickListener(this);
		AnimationUtil.buttonPressAni(findding_driving_btn);

		my_order = (LinearLayout) findViewById(R.id.my_order);
		my_order.setOnClickListener(this);

		charging = (LinearLayout) findViewById(R.id.charging);
		charging.setOnClickListener(this);

		about_us = (LinearLayout) findViewById(R.id.about_us);
		about_us.setOnClickListener(this);
		call_us = (LinearLayout) findViewById(R.id.call_us);
		call_us.setOnClickListener(this);
		shared = (LinearLayout) findViewById(R.id.shared);
		shared.setOnClickListener(this);
		driver_btn = (LinearLayout) findViewById(R.id.driver_btn);
		driver_btn.setOnClickListener(this);
		baoxian_btn = (LinearLayout) findViewById(R.id.baoxian_btn);
		baoxian_btn.setOnClickListener(this);
		phone_ico = (ImageView) findViewById(R.id.phone_ico);
		phone_ico.setOnClickListener(this);
		phone = (TextView) findViewById(R.id.phone);
		phone.setOnClickListener(this);
		new_message = (ImageView) findViewById(R.id.new_message);
		// The unread dot appears only if StaticData counts unread messages at creation; opening
		// the menu or the mail screen hides it again.
		if (StaticData.not_readed_ids > 0) {
			new_message.setVisibility(View.VISIBLE);
		}
		tv0 = (TextView) findViewById(R.id.tv0);
		tv0.setOnClickListener(this);
		// ========================================地图列表
		driver_map_btn = (ImageView) findViewById(R.id.driver_map_btn);
		driver_map_btn.setOnClickListener(this);
		driver_list_btn = (ImageView) findViewById(R.id.driver_list_btn);
		driver_list_btn.setOnClickListener(this);
		AnimationUtil.buttonPressAni(driver_list_btn);
		not_login = (RelativeLayout) findViewById(R.id.not_login);
		had_login = (RelativeLayout) findViewById(R.id.had_login);
		telephone_num = (TextView) findViewById(R.id.telephone_num);
		oneKey_order = (TextView) findViewById(R.id.oneKey_order);
		oneKey_order.setOnClickListener(this);
		coupon = (LinearLayout) findViewById(R.id.coupon);
		coupon.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv0:
			// Throughout this class, an empty result from RandomUtil.message is treated as not
			// logged in.
			if (RandomUtil.message(MapDriverContent.this).equals("")) {
				Intent intent = new Intent(getApplication(), LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			break;
		case R.id.open:
			new_message.setVisibility(View.GONE);
			// Toggles the menu. The flag flips as the animation starts, so a second tap animates
			// the other way from wherever the margin is.
			if (isMenu) {
				new showMenuAsyncTask().execute(-speed);
				isMenu = false;
			} else {
				new showMenuAsyncTask().execute(speed);
				isMenu = true;
			}
			break;
		case R.id.driver_list_btn:
			// 显示司机列表
			mMapListDialog = new MyMapListDialog(this, lat, lng, listData);
			mMapListDialog.show();
			break;
		case R.id.findding_driving_btn:
			if (RandomUtil.message(MapDriverContent.this).equals("")) {
				intent = new Intent(getApplication(), LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else {
				// The gate runs in this order: an opened city proceeds. Otherwise a known city
				// with the branch reply in hand is not opened yet, an empty city means location
				// failed, and a missing reply means a slow network. The charging and my_order
				// cases repeat the same checks.
				if (isKaiTong) {
					intent = new Intent(getApplication(),
							PlaceOrderaActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} else if (isGetCity
						&& !GetData.getCity(MapDriverContent.this).equals("")) {
					new MyCustomDialog(this, "未开通", "温馨提示",
							"您所在的城市尚未开通,敬请期待！", "确定", "取消").show();
				} else if (GetData.getCity(MapDriverContent.this).equals("")) {
					new MyCustomDialog(this, "未开通", "温馨提示",
							"未定位到您所在的城市！", "确定", "取消").show();
				} else if (!isGetCity) {
					new MyCustomDialog(this, "未开通", "温馨提示",
							"网络较慢，请重试或更换网络环境！", "确定", "取消").show();
				}
			}
			break;
		case R.id.tv_tuichu:
			// Re-reads the record so logout uses the current customer id; with fewer than two
			// parts nothing is sent.
			message = GetData.getMyMessage(this).split(",");
			if (message.length >= 2) {
				// Requests are a path followed by key'value pairs joined with semicolons; this
				// reply goes to dataDownloadedSuccessfully2.
				jsonTask2 = new JsonTask2(this, "正在退出账号",
						"androidcustomers/account_logout/v1;c_id'"
								+ message[1] + ";client'android;version'1.0");
				jsonTask2.execute();
				jsonTask2.setDataDownloadListener(this);
			}
			break;
		case R.id.mail:
			news_acount.setVisibility(View.GONE);
			new_message.setVisibility(View.GONE);
			startActivity(new Intent(this, MyMessageActivity.class));
			break;
		case R.id.menu_return:
			if (isMenu) {
				new showMenuAsyncTask().execute(-speed);
				isMenu = false;
			} else {
				new showMenuAsyncTask().execute(speed);
				isMenu = true;
			}
			break;
		case R.id.charging:
			if (isKaiTong) {
				intent = new Intent(getApplication(), praceActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);

			} else if (isGetCity
					&& !GetData.getCity(MapDriverContent.this).equals("")) {
				new MyCustomDialog(this, "未开通", "温馨提示", "您所在的城市尚未开通,敬请期待！",
						"确定", "取消").show();
			} else if (GetData.getCity(MapDriverContent.this).equals("")) {
				new MyCustomDialog(this, "未开通", "温馨提示", "未定位到您所在的城市！",
						"确定", "取消").show();
			} else if (!isGetCity) {
				new MyCustomDialog(this, "未开通", "温馨提示", "网络较慢，请重试或更换网络环境！",
						"确定", "取消").show();
			}
			break;
		case R.id.recharge:
			if (!RandomUtil.message(this).equals("")) {
				startActivity(new Intent(this, PayActivity.class));
			} else {
				Intent intent = new Intent(getApplication(), LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			break;
		case R.id.my_order:
			if (isKaiTong) {
				if (RandomUtil.message(MapDriverContent.this).equals("")) {
					intent = new Intent(getApplication(), LoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} else {
					intent = new Intent(getApplication(),
							MyDingDanActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			} else if (isGetCity
					&& !GetData.getCity(MapDriverContent.this).equals("")) {
				new MyCustomDialog(this, "未开通", "温馨提示", "您所在的城市尚未开通,敬请期待！",
						"确定", "取消").show();
			} else if (GetData.getCity(MapDriverContent.this).equals("")) {
				new MyCustomDialog(this, "未开通", "温馨提示", "未定位到您所在的城市！",
						"确定", "取消").show();
			} else if (!isGetCity) {
				new MyCustomDialog(this, "未开通", "温馨提示", "网络较慢，请重试或更换网络环境！",
						"确定", "取消").show();
			}
			break;
		case R.id.advice_btn: {
			Intent intent = new Intent(getApplication(), feedbackActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		}
		case R.id.driver_btn:
			Utils.OpenUrl(MapDriverContent.this,
					"http://h5.example/welcome/driver_register");
			break;
		case R.id.baoxian_btn:
			startActivity(new Intent(this, BaoXianActivity.class));
			break;
		case R.id.version_btn:
			// Set before the task runs so that dataDownloadedSuccessfully1 reads the reply as a
			// version check.
			type = "版本";
			jsonTask1 = new JsonTask1(
					this,
					"正在检测版本",
					"androidcustomers/checkupdate/v1;"
							+ "company'baichuan;client'android;version'"
							+ RandomUtil.getVersion(MapDriverContent.this));
			jsonTask1.execute();
			jsonTask1.setDataDownloadListener(this);
			break;
		case R.id.coupon:
			// The coupon entry sends the same version-check request but through JsonTask4, whose
			// reply in dataDownloadedSuccessfully4 decides which notice appears.
			JsonTask4 jsonTask4 = new JsonTask4(this, "正在检测版本",
					"androidcustomers/checkupdate/v1;"
							+ "company'baichuan;client'android;version'"
							+ RandomUtil.getVersion(MapDriverContent.this));
			jsonTask4.execute();
			jsonTask4.setDataDownloadListener(this);
			break;
		case R.id.oneKey_order:
			if (RandomUtil.message(MapDriverContent.this).equals("")) {
				intent = new Intent(getApplication(), LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else {
				// The countdown dialog places the order either when confirmed (onClick) or when
				// its time runs out (onTimeOver).
				new DaoJiShiDialog(this, this, this).show();
			}
			break;
		case R.id.xieyi_btn: {
			Intent intent = new Intent(getApplication(), agreementActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		}
		case R.id.shared:
			// Silent share with no platform preselected, so the share menu lets the user pick one.
			showShare(true, null);
			break;
		case R.id.call_us: {
			// ACTION_CALL starts the call directly instead of only opening the dialer.
			Intent intent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:" + "4000000000"));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		}
		case R.id.about_us:
			intent = new Intent(getApplication(), AboutActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.phone_ico:
			new MyCustomDialog(this, "service_phone", "客服热线",
					phone.getText().toString(), "拨打", "取消").show();
			break;
		case R.id.phone:
			new MyCustomDialog(this, "service_phone", "客服热线",
					phone.getText().toString(), "拨打", "取消").show();
			break;
		default:
			break;
		}
	}

	@Override
	public void callBackLat(String string) {
		lat = string;
	}

	@Override
	public void callBackLng(String string) {
		lng = string;
	}

	@Override
	public void callBackList(ArrayList<listDate> listData) {
		// Keeps the fragment's driver list for the list dialog and forwards it to the registered
		// listener, if any.
		this.listData = listData;
		if (mDriverListChange != null)
			mDriverListChange.listChanged(listData);
	}

	// Lets another component follow driver list updates through setDriverListChangeListener.
	public interface DriverListChange {
		void listChanged(ArrayList<listDate> listData);
	}

	public void setDriverListChangeListener(DriverListChange c) {
		this.mDriverListChange = c;
	}

	// Animates the menu margin off the UI thread; the argument is the step, positive to open and
	// negative to close. It adds the step to the current margin, publishes each intermediate value
	// and sleeps 3 ms, until the target is passed; the target is then clamped and returned to
	// onPostExecute. Example: with width 1080 and step 20 from -1080, it publishes -1060 down to
	// -20 and returns 0 after 54 steps.
	class showMenuAsyncTask extends AsyncTask<Integer, Integer, Integer> {
		@Override
		protected Integer doInBackground(Integer... params) {
			// Starts from the current margin, so a reversed or post-drag animation continues from
			// a partly open position.
			int leftMargin = menuParams.leftMargin;
			// 根据传入的参数来分析
			while (true) {
				leftMargin = leftMargin + params[0];
				// 当传入的为负,并且左边距小于等于隐藏的边距,隐藏菜单
				if (params[0] < 0 && leftMargin <= -menuParams.width) {
					leftMargin = -menuParams.width;
					// 退出循环
					break;
				}
				// 当传入的为正,并且左边距大于等于0,显示菜单
				if (params[0] > 0 && leftMargin >= 0) {
					leftMargin = 0;
					break;
				}
				publishProgress(leftMargin);
				// 睡眠,做到一点一点的移动效果
				try {
					Thread.sleep(3);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return leftMargin;

		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// Runs on the UI thread; the params must be set again for the new margin to take
			// effect.
			menuParams.leftMargin = values[0];
			slideMenu.setLayoutParams(menuParams);

		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			menuParams.leftMargin = result;
			slideMenu.setLayoutParams(menuParams);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		listData = null;
	}

	@Override
	public void hideMenu() {
		// Fragment callback; closes the menu only when it is open, so repeated calls do nothing.
		if (isMenu) {
			new showMenuAsyncTask().execute(-speed);
			isMenu = false;
		}
	}

	@Override
	public void dataDownloadedSuccessfully1(Object dataObject) {
		// 下订单后请求数据回调
		if (type.equals("下单")) {
			if (dataObject != null) {
				try {
					jsonObject = new JSONObject(dataObject.toString());
					// On a pass reply, the customer id and order id are stored as the current
					// order and this screen closes; otherwise the server message appears in a
					// dialog that offers to call.
					if (jsonObject.getString("result").equals("pass")) {
						SetData.setOrder(this, message[1] + ","
								+ jsonObject.getString("order_id"));
						Toast.makeText(this, "订单已下发 , 请耐心等待", Toast.LENGTH_LONG)
								.show();
						finish();
					} else {
						new MyCustomDialog(this, "no_driver", "温馨提示",
								jsonObject.getString("message"), "拨打", "取消")
								.show();
					}
				} catch (Exception e) {
					// Any exception while reading the reply, including missing fields, ends in a
					// retry toast.
					Toast.makeText(this, "下单失败 , 请重试...", Toast.LENGTH_LONG)
							.show();
				}
			}
		}
		// 版本检测
		if (type.equals("版本")) {
			if (dataObject != null) {
				try {
					JSONObject jsonObject = new JSONObject(
							dataObject.toString());
					String result = jsonObject.getString("result");
					if (result.equals("pass")) {
						downloadApp = jsonObject.getString("updateurl");
						info = jsonObject.getString("message");
						String version = jsonObject.getString("currentversion");
						// Any difference between the server and installed version strings, not
						// only a higher one, offers the upgrade with the returned download URL.
						if (!version.equals(RandomUtil
								.getVersion(MapDriverContent.this))) {
							new MyCustomDialog(MapDriverContent.this,
									"new_version", "温馨提示", info, "升级", "稍后升级",
									downloadApp, null).show();
						} else {
							Toast.makeText(MapDriverContent.this, "当前已是最新版本",
									Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(MapDriverContent.this,
								jsonObject.getString("message"),
								Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void dataDownloadFailed1() {
	}

	// Used only by the order branch of dataDownloadedSuccessfully1; the other handlers parse into
	// locals.
	JSONObject jsonObject;

	@Override
	public void onTimeOver() {
		// Places the one-click order to all drivers using the phone, customer id, current address
		// and coordinates from LocationService. Its push alias is the phone plus the device UUID,
		// the same alias registered in onResume.
		type = "下单";
		jsonTask1 = new JsonTask1(this, "正在下单中",
				"androidcustomers/order_oneclick/v1;request'orderalldriver;c_id'"
						+ message[1] + ";amount'1;contactphoneno'" + message[0]
						+ ";address'" + LocationService.getAdress()
						+ ";latitude'" + LocationService.getCurrentLatitude()
						+ ";longitude'" + LocationService.getCurrentLongitude()
						+ ";alias'" + message[0] + GetData.getUUID(this)
						+ ";client'android;version'1.0;company'baichuan");
		jsonTask1.execute();
		jsonTask1.setDataDownloadListener(this);
	}

	@Override
	public void onClick() {
		// Confirm button of the countdown dialog; sends the same order request as onTimeOver.
		type = "下单";
		jsonTask1 = new JsonTask1(this, "正在下单中",
				"androidcustomers/order_oneclick/v1;request'orderalldriver;c_id'"
						+ message[1] + ";amount'1;contactphoneno'" + message[0]
						+ ";address'" + LocationService.getAdress()
						+ ";latitude'" + LocationService.getCurrentLatitude()
						+ ";longitude'" + LocationService.getCurrentLongitude()
						+ ";alias'" + message[0] + GetData.getUUID(this)
						+ ";client'android;version'1.0;company'baichuan");
		jsonTask1.execute();
		jsonTask1.setDataDownloadListener(this);
	}

	// Local path of the logo attached by showShare; null if writing it failed.
	private String TEST_IMAGE = null;

	private void initImagePath() {
		// Writes the logo once into the sharing library's cache folder so shares can attach a
		// local image; an existing file is reused as it is.
		try {
			String cache = cn.sharesdk.framework.utils.R.getCachePath(this,
					null);
			TEST_IMAGE = cache + "ico_logo_" + ".jpg";

			File file = new File(TEST_IMAGE);
			if (!file.exists()) {
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(getResources(),
						R.drawable.logo);
				FileOutputStream fos = new FileOutputStream(file);
				pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
			}

		} catch (Throwable t) {
			t.printStackTrace();
			// Any failure leaves no image path, so shares go out without the local picture.
			TEST_IMAGE = null;
		}
	}

	private void showShare(boolean silent, String platform) {
		final OnekeyShare oks = new OnekeyShare();
		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher,
				getString(R.string.app_name));
		// address是接收人地址，仅在信息和邮件使用，否则可以不提供
		oks.setAddress(LocationService.getAdress());
		// title标题，在印象笔记、邮箱、信息、微信（包括好友和朋友圈）、人人网和QQ空间使用，否则可以不提供
		oks.setTitle("开车喝酒，就找安途代驾！");
		// titleUrl是标题的网络链接，仅在人人网和QQ空间使用，否则可以不提供
		oks.setTitleUrl("http://admin.example/welcome/app_download_client");
		// text是分享文本，所有平台都需要这个字段
		oks.setText("开车喝酒了怎么办，找安途代驾！");
		// imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
		oks.setImagePath(TEST_IMAGE);
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl("http://admin.example/welcome/app_download_client");
		// filePath是待分享应用程序的本地路径，仅在微信（包括好友和朋友圈）中使用
		oks.setFilePath("file:///android_asset/ic_launcher.png");
		oks.setComment("开车喝酒了怎么办，找安途代驾！");
		// site是分享此内容的网站名称，仅在QQ空间使用，否则可以不提供
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用，否则可以不提供
		oks.setSiteUrl("http://admin.example/welcome/app_download_client");
		// venueName是分享社区名称地址，仅在Foursquare使用，否则可以不提供
		oks.setVenueName("安途代驾");
		// venueDescription是分享社区名称地址，仅在Foursquare使用，否则可以不提供
		oks.setVenueDescription("");

		// 是否显示网络进度对话框
		oks.setSilent(silent);
		// 要分享的平台名称
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.show(this);
	}

	// Raw screen coordinates of the last touch down on the menu.
	private float down_x, down_y;
	// Reused by the click cases that don't declare their own Intent.
	Intent intent;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A drag counts only once the horizontal travel passes 20 dp. Moves then follow the
		// finger, and release snaps the menu fully open or closed. Returning true keeps every
		// later event of the gesture on the menu.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			down_x = event.getRawX();
			down_y = event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			if (Math.abs(event.getRawX() - down_x) > DpAndPx
					.Dp2Px(this, 20.0F)) {
				up(down_x, event.getRawX());
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getRawX() - down_x) > DpAndPx
					.Dp2Px(this, 20.0F)) {
				move(down_x, event.getRawX());
			}
			break;
		}
		return true;
	}

	/**
	 * 返回键连按两次退出程序
	 */
	private long mExitTime;

	// Two back presses within 2000 ms clear the stored order, stop map and location, and end the
	// process. Other keys go on to the default handling.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// mExitTime starts at 0, so the first press only shows the hint and records the time.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				// Clears the stored order before stopping map and location and ending the process.
				SetData.setOrder(this, "");
				ApplicationExt.getInstance().stopMapAndLocation();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void move(float down_x, float x) {
		// Open menu dragged left: margin = drag + 20 dp, so it starts from 0 at the threshold; for
		// example, down 500, now 400, with 20 dp = 60 px, gives -40. Closed menu dragged right:
		// margin = drag - 20 dp - width; for example, down 100, now 300, width 1080 gives -940.
		if (isMenu && x < down_x && menuParams.leftMargin > -menuParams.width) {
			menuParams.leftMargin = (int) (x - down_x + DpAndPx.Dp2Px(this,
					20.0F));
			slideMenu.setLayoutParams(menuParams);
		} else if (!isMenu && x > down_x && menuParams.leftMargin < 0) {
			menuParams.leftMargin = (int) (x - down_x - DpAndPx.Dp2Px(this,
					20.0F)) - menuParams.width;
			slideMenu.setLayoutParams(menuParams);
		}
	}

	public void up(float down_x, float up_x) {
		// Only the direction of release matters: right opens, left closes, and the animation
		// continues from the dragged margin.
		if (up_x > down_x) {
			isMenu = true;
			new showMenuAsyncTask().execute(speed);
		}
		if (up_x < down_x) {
			isMenu = false;
			new showMenuAsyncTask().execute(-speed);
		}
	}

	// URL and message from the last pass version reply, passed to the upgrade dialog.
	String downloadApp, info;

	@Override
	public void dataDownloadedSuccessfully4(Object dataObject) {
		// A pass reply whose version differs from the installed one prompts an upgrade. An equal
		// version or a non-pass result shows a coming-soon notice. A null reply is ignored.
		if (dataObject != null) {
			try {
				JSONObject jsonObject = new JSONObject(dataObject.toString());
				String result = jsonObject.getString("result");
				if (result.equals("pass")) {
					downloadApp = jsonObject.getString("updateurl");
					info = jsonObject.getString("message");
					String version = jsonObject.getString("currentversion");
					// 如果不是最新版本
					if (!version.equals(RandomUtil
							.getVersion(MapDriverContent.this))) {
						new MyCustomDialog(MapDriverContent.this, "new_version",
								"温馨提示", "该功能已更新, 请下载\n最新版本体验该功能！", "升级", "稍后升级",
								downloadApp, null).show();
					} else {
						new MyCustomDialog(MapDriverContent.this, "pay",
								"温馨提示", "即将开放该功能！", "确定", "取消").show();
					}
				} else {
					new MyCustomDialog(MapDriverContent.this, "pay", "温馨提示",
							"即将开放该功能！", "确定", "取消").show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void dataDownloadFailed4() {
	}

	@Override
	public void dataDownloadedSuccessfully3(Object dataObject) {
		try {
			if (dataObject != null) {
				// The reply counts as arrived even if parsing then fails. The loop stops at the
				// first branch name that contains the located city; an unlocated city ("") matches
				// none.
				isGetCity = true;
				// Without an opened match, the dialog below explains why: not opened when a city
				// is known, or not located when the city is empty.
				JSONObject jsonObject = new JSONObject(dataObject.toString());
				Log.d("测试", jsonObject.toString());
				JSONArray jsonArray = jsonObject.getJSONArray("branchs");
				for (int i = 0; i < jsonArray.length(); i++) {
					String kaitong = jsonArray.getJSONObject(i).getString(
							"name");
					if (!GetData.getCity(MapDriverContent.this).equals("")
							&& kaitong.contains(GetData
									.getCity(MapDriverContent.this))) {
						isKaiTong = true;
						break;
					}
				}
				if (!isKaiTong) {
					if (isGetCity) {
						if (!GetData.getCity(MapDriverContent.this).equals("")) {
							new MyCustomDialog(this, "未开通", "温馨提示",
									"您所在的城市尚未开通,敬请期待！", "确定", "取消").show();
						} else if (GetData.getCity(MapDriverContent.this)
								.equals("")) {
							new MyCustomDialog(this, "未开通", "温馨提示",
									"未定位到您所在的城市！", "确定", "取消").show();
						}
					} else if (!isGetCity) {
						new MyCustomDialog(this, "未开通", "温馨提示",
								"网络较慢，请重试或更换网络环境！", "确定", "取消").show();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dataDownloadFailed3() {
		// A failed branch request is reported as a slow network; both flags stay as they were.
		new MyCustomDialog(this, "未开通", "温馨提示", "网络较慢，请重试或更换网络环境！", "确定",
				"取消").show();
	}

	@Override
	public void dataDownloadedSuccessfully2(Object dataObject) {
		// On a pass reply, logout clears the stored record, resets the login label and opens the
		// login screen; this activity stays on the stack.
		if (dataObject != null) {
			try {
				JSONObject jsonObject = new JSONObject(dataObject.toString());
				String result = jsonObject.getString("result");
				if (result.equals("pass")) {
					SetData.setMyMessage(this, "");
					tv0.setText("手机号登陆");
					startActivity(new Intent(this, LoginActivity.class));
				} else {
					Toast.makeText(this, "用户退出失败 , 请重试...", Toast.LENGTH_LONG)
							.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void dataDownloadFailed2() {
	}

	@Override
	protected void onResume() {
		// Runs on every return to this screen: refreshes the unread count, login panels, push
		// alias and credit.
		super.onResume();
		news_acount = (TextView) findViewById(R.id.news_acount);
		// The count badge is only shown here; it is hidden by the mail click.
		if (StaticData.not_readed_ids > 0) {
			news_acount.setVisibility(View.VISIBLE);
			news_acount.setText(StaticData.not_readed_ids + "");
		}
		if (RandomUtil.message(this).equals("")) {
			not_login.setVisibility(View.VISIBLE);
			had_login.setVisibility(View.GONE);
		} else {
			message = RandomUtil.message(this).split(",");
			had_login.setVisibility(View.VISIBLE);
			not_login.setVisibility(View.GONE);
			telephone_num.setText(message[0]);
			// 注册极光推送别名
			if (!alias_ok) {
				JPushInterface.setAlias(MapDriverContent.this, message[0]
						+ GetData.getUUID(MapDriverContent.this),
						new TagAliasCallback() {

							@Override
							public void gotResult(int responseCode, String alias,
									Set<String> tags) {
								if (responseCode == 0) {
									alias_ok = true;
								}
							}
						});
			}
			// 请求账户金额
			jsonTask6 = new JsonTask6(
					"androidcustomers/fresh_customer_info;c_id'" + message[1]);
			jsonTask6.setDataDownloadListener(this);
			jsonTask6.execute();

		}
	}

	private boolean alias_ok = false;

	@Override
	public void hasCurrentOrder(boolean hasDingDan) {
		// Called by the fragment and by dataDownloadedSuccessfully5. With true, it reads the
		// shared order array in StaticData, which must already be set: one order shows driver
		// name, number and phone, and more show only the count.
		if (hasDingDan) {
			now_dingdan_latyou.setVisibility(View.VISIBLE);
			if (StaticData.dangQianDingDan_list.length() == 1) {
				try {
					JSONObject object = StaticData.dangQianDingDan_list
							.getJSONObject(0);
					now_dingdan.setText("您有1个当前订单：司机："
							+ object.getString("name") + "   工号："
							+ object.getString("account") + " 电话："
							+ object.getString("mobile"));
					now_dingdan.requestFocus();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				now_dingdan.setText("您有"
						+ StaticData.dangQianDingDan_list.length()
						+ "个当前订单。");
			}
		} else {
			now_dingdan_latyou.setVisibility(View.GONE);
		}
	}

	/**
	 * 司机接单后回调监听
	 */
	JsonTask5 jsonTask5;

	@Override
	public void onDriverAccept() {
		// DriverAcceptService calls this when a driver takes an order. When logged in, it fetches
		// current orders again so that dataDownloadedSuccessfully5 can update the banner.
		if (!RandomUtil.message(MapDriverContent.this).equals("")) {
			jsonTask5 = new JsonTask5(
					"androidcustomers/get_current_orders;c_id'"
							+ GetData.getMyMessage(MapDriverContent.this)
									.split(",")[1]);
			jsonTask5.execute();
			jsonTask5.setDataDownloadListener(this);
		}
	}

	@Override
	public void dataDownloadedSuccessfully5(Object dataObject) {
		if (dataObject != null) {
			try {
				JSONObject jsonObject = new JSONObject(dataObject.toString());
				JSONArray jsonArray = jsonObject.getJSONArray("order");
				// A non-empty array replaces the shared order list and shows the banner; an empty
				// one hides the banner and clears the list.
				if (jsonArray.length() > 0) {
					StaticData.dangQianDingDan_list = jsonArray;
					hasCurrentOrder(true);

				} else {
					hasCurrentOrder(false);
					StaticData.dangQianDingDan_list = null;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void dataDownloadFailed5() {
	}

	@Override
	public void dataDownloadedSuccessfully6(Object dataObject) {
		try {
			// Credit reply; the value is saved with SetData and shown as a yuan amount.
			JSONObject jsonObject = new JSONObject(dataObject.toString());
			SetData.setCredit(this, jsonObject.getString("credit"));
			credit.setText("￥ " + jsonObject.getString("credit") + "元");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dataDownloadFailed6() {
	}
}
