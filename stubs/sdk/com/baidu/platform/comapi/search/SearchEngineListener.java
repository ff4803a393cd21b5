// Stand-in for Baidu map's search reply listener com.baidu.platform.comapi.search.SearchEngineListener
// (each reply is a JSON string; see SearchEngine for its format).
package com.baidu.platform.comapi.search;

public interface SearchEngineListener {
    void onGetError(int error);

    void onGetPoiResult(String result);

    void onGetPoiListResult(String result);

    void onGetRouteParamsResult(String result);

    void onGetBusLineResult(String result);

    void onGetBusDetailResult(String result);

    void onGetKeywordResult(String result);

    void onGetSuggestionResult(String result);

    void onGetCityBusListResult(String result);

    void onGetShareAddressResult(String result);

    void onGetReverseGeoCodeResult(String result);

    void onGetGeoCodeResult(String result);

    void onGetTransitRouteResult(String result);

    void onGetFootRouteResult(String result);

    void onGetWalkingRouteResult(String result);

    void onGetPoiDetailResult(String result);
}
