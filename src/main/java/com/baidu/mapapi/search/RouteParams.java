/*
 * One shape for driving, transit and walking replies, filled by ResultParser.readRoute; mStart and
 * mEnd are set on every successful parse, while cities may stay null and the way-point list empty.
 */
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线搜索回复的内容：起终点、途经点、所在城市和距离（米，未知时为-1）
 */
public class RouteParams {
	PlanNode mStart;
	PlanNode mEnd;
	String mStartCity;
	String mEndCity;
	List<WayPoint> mWayPoints = new ArrayList<WayPoint>();
	int mDistance = -1;

	public RouteParams() {
	}

	public PlanNode getStart() {
		return mStart;
	}

	public PlanNode getEnd() {
		return mEnd;
	}

	public String getStartCity() {
		return mStartCity;
	}

	public String getEndCity() {
		return mEndCity;
	}

	public List<WayPoint> getWayPoints() {
		return mWayPoints;
	}

	public int getDistance() {
		return mDistance;
	}
}
