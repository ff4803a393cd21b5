/*
 * Holds the RouteParams that ResultParser stores only after a route reply parsed successfully.
 */
package com.baidu.mapapi.search;

/**
 * 驾车路线结果
 */
public class RouteResult {
	private RouteParams mData;

	public RouteResult() {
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
