/*
 * Filled by ResultParser: mPois gets every place, mAddress and mPoint copy the first one, and
 * mPoint may fall back to the reply's own coordinates; ResultParser does not set type.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.geometry.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 坐标 -> 地址 的结果。type tells which request it answers (17: searchAround, 18:
 * searchSuggestion, otherwise 0).
 */
public class ReverseGeoCodeResult {
	public int type;
	String mAddress;
	GeoPoint mPoint;
	List<PoiInfo> mPois = new ArrayList<PoiInfo>();

	public ReverseGeoCodeResult() {
	}

	/**
	 * 第一个结果的地址
	 */
	public String getAddress() {
		return mAddress;
	}

	public GeoPoint getPoint() {
		return mPoint;
	}

	public List<PoiInfo> getPoiList() {
		return mPois;
	}
}
