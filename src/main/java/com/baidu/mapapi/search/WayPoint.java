/*
 * Filled by ResultParser.readRoute; any field the reply lacks is null.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.geometry.GeoPoint;

/**
 * 路线途经点：坐标，或名称加城市
 */
public class WayPoint {
	public String name;
	public String city;
	public GeoPoint point;
}
