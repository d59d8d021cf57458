/*
 * Base class for Robolectric tests. Before each test it seeds a local BackendServer with two
 * cities, one customer, two drivers and version data, then points StaticData.URL at the server.
 * AsyncTask work goes to a paused executor, so nothing in the background runs until settle drains
 * both that executor and the main looper. Helpers log in, inject a location fix through the real
 * LocationService, launch the launcher screen and drive dialogs.
 */
package com.renvoro.client.MapContent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import backend.BackendServer;

import com.renvoro.client.R;
import com.renvoro.client.Util.StaticData;
import com.renvoro.client.application.ApplicationExt;
import com.renvoro.client.getsetDate.SetData;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

// Runs the app against the backend replacement, with a seeded state, as tests and StartApp use it.
public abstract class AppHarness {
	protected final BackendServer server = new BackendServer();
	/**
	 * Queued tasks run only when runAll is called, which lets each test choose when requests
	 * complete.
	 */
	protected final PausedExecutorService executor = new PausedExecutorService();
	protected Application app;

	@Before
	public void startBackend() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Routes every AsyncTask onto the paused executor instead of the platform's own.
		ShadowPausedAsyncTask.overrideExecutor(executor);
		// These statics outlive a single test in the same JVM, so they are reset before each one.
		MapDriverContent.isMenu = MapDriverContent.isKaiTong = MapDriverContent.isGetCity = false;
		StaticData.dangQianDingDan_list = null;
		server.branchs.addAll(Arrays.asList("杭州市", "宁波市"));
		server.customers.put("c1", new BackendServer.Customer("c1", "13800000000", "88"));
		server.drivers.add(new BackendServer.Driver("张师傅", "A001", "13900000001", 30.28, 120.16));
		server.drivers.add(new BackendServer.Driver("李师傅", "A002", "13900000002", 30.30, 120.30));
		server.version = "1.0";
		server.updateUrl = "http://127.0.0.1/app.apk";
		server.versionMessage = "新版本";
		// start returns the server's base address, so every JsonTask in the test posts to it.
		StaticData.URL = server.start();
	}

	@After
	public void stopBackend() {
		server.stop();
	}

	protected void login(String cId) {
		// Uses the "phone,c_id" form that GetData.getMyMessage returns.
		SetData.setMyMessage(app, "13800000000," + cId);
	}

	// Feeds a fix through the device's location and geocoder.
	protected void locate(double lat, double lng, String city) throws Exception {
		Address address = new Address(Locale.CHINA);
		address.setAddressLine(0, city + "西湖区1&2号");
		address.setLocality(city);
		// Reflection reaches the private geocoder inside ApplicationExt's LocationService, so
		// renaming either field breaks this helper.
		Field service = ApplicationExt.class.getDeclaredField("locationService");
		service.setAccessible(true);
		Field geocoder = service.getType().getDeclaredField("geocoder");
		geocoder.setAccessible(true);
		shadowOf((Geocoder) geocoder.get(service.get(ApplicationExt.getInstance())))
				.setFromLocation(Arrays.asList(address));
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		// The simulated fix goes to every registered listener, including LocationService. settle
		// then lets the main looper deliver it.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(fix);
		settle();
	}

	// Starts the manifest's launcher screen and lets its requests finish.
	protected MapDriverContent launch() throws Exception {
		// Reads the launcher screen from the manifest. The cast below throws if that screen is not
		// MapDriverContent.
		Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = Robolectric.buildActivity(
				Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class),
				start).setup().get();
		settle();
		return (MapDriverContent) screen;
	}

	// Runs the queued background work and the main thread until neither has any left.
	protected void settle() {
		// Idles the main looper, then runs the queued background work. Each finished task posts
		// onPostExecute, which may start more tasks, so the loop repeats until runAll finds
		// nothing left to run.
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (executor.runAll() > 0);
	}

	protected void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		settle();
	}

	/**
	 * The dialog must contain a TextView with that id; otherwise this throws.
	 */
	protected static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	protected static String dialogMessage() {
		return text(ShadowDialog.getLatestDialog(), R.id.dialog_message);
	}

	protected void dialogClick(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		settle();
	}

	protected Intent started() {
		// Removes and returns the next started intent, or returns null when none remains.
		return shadowOf(app).getNextStartedActivity();
	}
}
