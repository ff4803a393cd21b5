/*
 * Holds the RouteParams that ResultParser stores only after a transit reply parsed successfully.
 */
package com.baidu.mapapi.search;

/**
 * 公交路线结果
 */
public class TransitRouteResult {
	private RouteParams mData;

	public TransitRouteResult() {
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
