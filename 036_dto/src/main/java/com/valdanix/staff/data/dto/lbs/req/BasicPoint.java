/*
 * Holds a longitude and a latitude as primitive doubles, so an unset coordinate reads 0.0 instead
 * of null.
 */
package com.valdanix.staff.data.dto.lbs.req;

/**
 * 经纬度点
 */
public class BasicPoint {
	private double longitude;
	private double latitude;

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
}
