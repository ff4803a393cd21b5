/*
 * Filled field by field by ResultParser.readPlace; a name, city or address the reply lacks stays
 * null.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.geometry.GeoPoint;

/**
 * One place of a search reply. point is null when the reply gave no coordinates.
 */
public class PoiInfo {
	public String name;
	public String city;
	public String address;
	public GeoPoint point;
}
