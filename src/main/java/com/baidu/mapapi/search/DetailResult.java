/*
 * Holds the one place a detail search reply yields, set by ResultParser when the reply lists at
 * least one place.
 */
package com.baidu.mapapi.search;

/**
 * 城市列表中的地址查询结果：找到的地点
 */
public class DetailResult {
	PoiInfo mDetail;

	public DetailResult() {
	}

	/**
	 * 找到的地点，解析失败时为null
	 */
	public PoiInfo getDetail() {
		return mDetail;
	}
}
