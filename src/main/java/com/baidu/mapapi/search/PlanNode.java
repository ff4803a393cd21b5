/*
 * Plain holder filled by ResultParser.readNode; either field is null when the reply lacks it.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.geometry.GeoPoint;

/**
 * 路线的起点或终点：名称、坐标，或两者都有
 */
public class PlanNode {
	public String name;
	public GeoPoint point;
}
