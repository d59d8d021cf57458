/*
 * ApplicationExt creates a single instance at startup. start subscribes to both the GPS and the
 * network provider on the main looper, so updates arrive on the main thread and the provider that
 * reports last wins.
 */
package com.renvoro.client.service;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.renvoro.client.getsetDate.SetData;

import java.io.IOException;
import java.util.List;

/**
 * Follows the platform's location. The last fix is kept in static fields for every screen; each
 * fix is geocoded into the address, and its city is stored with SetData.setCity.
 */
public class LocationService implements LocationListener {
	/**
	 * Static, so every screen sees the latest fix. They are written only in onLocationChanged and
	 * stay empty strings until a fix arrives.
	 */
	private static String adress = "", latitude = "", longitude = "";
	private final Context context;
	private final LocationManager manager;
	private final Geocoder geocoder;

	public LocationService(Context context) {
		this.context = context;
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		geocoder = new Geocoder(context);
	}

	public static String getAdress() {
		return adress;
	}

	// "" until the first fix.
	public static String getCurrentLatitude() {
		return latitude;
	}

	public static String getCurrentLongitude() {
		return longitude;
	}

	public void start() {
		try {
			for (String provider : new String[] { LocationManager.GPS_PROVIDER,
					LocationManager.NETWORK_PROVIDER }) {
				// A minimum time and distance of 0 ask for every update.
				manager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		// This removes this listener from both providers at once.
		manager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		// The coordinates are stored before geocoding, so they update even when the lookup fails.
		latitude = String.valueOf(location.getLatitude());
		longitude = String.valueOf(location.getLongitude());
		try {
			List<Address> found = geocoder.getFromLocation(location.getLatitude(),
					location.getLongitude(), 1);
			// When there is no result, the previous address and city are kept.
			if (found != null && !found.isEmpty()) {
				adress = found.get(0).getAddressLine(0);
				SetData.setCity(context, found.get(0).getLocality());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
