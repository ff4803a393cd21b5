/*
 * Carries the address, city and point of the first place in a geocoding reply; all three stay null
 * when the reply lists no place.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.geometry.GeoPoint;

/**
 * 地址 -> 坐标 的结果
 */
public class GeoCodeResult {
	String mAddress;
	String mCity;
	GeoPoint mPoint;

	public GeoCodeResult() {
	}

	public String getAddress() {
		return mAddress;
	}

	public String getCity() {
		return mCity;
	}

	/**
	 * 地址的坐标，回复中没有坐标时为null
	 */
	public GeoPoint getPoint() {
		return mPoint;
	}
}
