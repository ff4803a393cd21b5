/*
 * One overload per result class; which one runs is chosen at compile time from the static type of
 * the result argument, so a bare null result must be cast to pick an overload.
 */
package com.baidu.mapapi.search;

/**
 * 搜索结果回调。error为0（或列表回调的4）表示成功，其他值为错误码；出错时结果可能为null。
 */
public interface OnGetSearchResultListener {

	void onGetResult(RouteResult result, int error);

	void onGetResult(TransitRouteResult result, int error);

	void onGetResult(WalkingRouteResult result, int error);

	void onGetResult(GeoCodeResult result, int error);

	void onGetResult(SuggestionResult result, int error);

	void onGetResult(DetailResult result, int error);

	void onGetResult(PoiResult result, int type, int error);

	void onGetResult(ReverseGeoCodeResult result, int type, int error);

	/**
	 * 没有结果对象的回调，如关键字搜索打开结果页后
	 */
	void onGetResult(int type, int error);
}
