/*
 * Holds the RouteParams that ResultParser stores only after a walking reply parsed successfully.
 */
package com.baidu.mapapi.search;

/**
 * 步行路线结果
 */
public class WalkingRouteResult {
	private RouteParams mData;

	public WalkingRouteResult() {
	}

	public void setData(RouteParams data) {
		mData = data;
	}

	/**
	 * 路线内容，解析前为null
	 */
	public RouteParams getData() {
		return mData;
	}
}
