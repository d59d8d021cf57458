/*
 * The process's Application object. It keeps a static reference to itself and starts the single
 * LocationService as soon as the process starts.
 */
package com.renvoro.client.application;

import android.app.Application;

import com.renvoro.client.service.LocationService;

public class ApplicationExt extends Application {
	/**
	 * Assigned in onCreate, so it is null until the platform has created the application.
	 */
	private static ApplicationExt instance;
	/**
	 * Kept so that stopMapAndLocation can remove the same listener that start registered.
	 */
	private LocationService locationService;

	public static ApplicationExt getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		locationService = new LocationService(this);
		locationService.start();
	}

	// There is no map SDK to stop, so only location updates end here.
	public void stopMapAndLocation() {
		locationService.stop();
	}
}
