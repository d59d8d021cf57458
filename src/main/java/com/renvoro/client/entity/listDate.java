/*
 * An immutable value for one driver: a name, the account shown as 工号, and the coordinates used for
 * distance.
 */
package com.renvoro.client.entity;

// A driver near the customer, as get_drivers lists it.
public class listDate {
	public final String name, account;
	public final double latitude, longitude;

	public listDate(String name, String account, double latitude, double longitude) {
		this.name = name;
		this.account = account;
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
