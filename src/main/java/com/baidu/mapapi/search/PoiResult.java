/*
 * Holds one page of places; getAllPoi returns the live list the parser appends to, so a caller's
 * edits show in getNumPois.
 */
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣点搜索结果：一页的兴趣点
 */
public class PoiResult {
	int mPageIndex;
	List<PoiInfo> mPois = new ArrayList<PoiInfo>();

	public PoiResult() {
	}

	/**
	 * 本结果所属的页码
	 */
	public int getPageIndex() {
		return mPageIndex;
	}

	public int getNumPois() {
		return mPois.size();
	}

	public List<PoiInfo> getAllPoi() {
		return mPois;
	}
}
