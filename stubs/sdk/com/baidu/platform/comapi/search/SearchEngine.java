// Stand-in for Baidu map's search engine com.baidu.platform.comapi.search.SearchEngine (no Baidu
// server here). Each search returns true when a listener is set (false otherwise, or for a missing
// keyword) and answers that listener once, on the main thread, with a JSON string built from the
// request. Points are degrees x 1E6 (x = longitude, y = latitude).
// Reply format, every callback:
//   {"request": "<search method>", "status": 0, <the request's arguments by name>,
//    "results": [ {"name", "city", "address", "x", "y"}, ... ]}
// - POI searches (searchInRegion, searchInBounds, searchNearby, searchMultiKeywords) answer
//   onGetPoiResult, with "page" and one result per keyword at the centre of the bounds;
//   searchInCity answers onGetSuggestionResult, searchKeyword onGetKeywordResult, each with one
//   result named after the keyword.
// - searchReverseGeoCode, searchAround, searchSuggestion answer onGetReverseGeoCodeResult; the
//   result is the point's (or keyword's) place, address "<lon>,<lat>" for a point.
// - searchGeoCode answers onGetGeoCodeResult, searchGeoCodeInCityList onGetPoiDetailResult: one
//   result named after the address, in the (first) city.
// - searchRouteInCity, searchPolicyRoute answer onGetRouteParamsResult with "start", "end" and
//   "way" nodes {"name","x","y"} and "distance" in metres when both ends have points.
// Errors: a route end with neither a name nor a point names no place the engine can find; the
// search is still accepted (returns true) and answers onGetError(11), the engine's "not found".
package com.baidu.platform.comapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.platform.comapi.geometry.Bounds;
import com.baidu.platform.comapi.geometry.Point;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchEngine {
    private static SearchEngine instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private SearchEngineListener listener;
    private int mode;

    public static synchronized SearchEngine getInstance() {
        if (instance == null) {
            instance = new SearchEngine();
        }
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    /** 0: ready. */
    public int getEngineState() {
        return 0;
    }

    public void setEngineMode(int mode) {
        this.mode = mode;
    }

    public void setListener(SearchEngineListener listener) {
        this.listener = listener;
    }

    public boolean searchInRegion(String keyword, String city, int page, Bounds bounds, int level,
            Map<String, String> options) {
        return poi("searchInRegion", new String[] {keyword}, city, page, bounds);
    }

    public boolean searchInBounds(String keyword, int type, int page, Bounds bounds, int level,
            Bounds view, Map<String, String> options) {
        return poi("searchInBounds", new String[] {keyword}, null, page, bounds);
    }

    public boolean searchNearby(String keyword, int type, int page, int level, Bounds bounds,
            Bounds view, Map<String, String> options) {
        return poi("searchNearby", new String[] {keyword}, null, page, bounds);
    }

    public boolean searchMultiKeywords(String[] keywords, int type, int page, int level, int sort,
            Bounds bounds, Bounds view, Map<String, String> options) {
        return poi("searchMultiKeywords", keywords, null, page, bounds);
    }

    public boolean searchInCity(String keyword, int type, String city, Bounds bounds, int level,
            Map<String, String> options) {
        return named(SUGGESTION, "searchInCity", keyword, city);
    }

    public boolean searchKeyword(String keyword) {
        return named(KEYWORD, "searchKeyword", keyword, null);
    }

    public boolean searchSuggestion(String keyword) {
        return named(REVERSE_GEOCODE, "searchSuggestion", keyword, null);
    }

    public boolean searchGeoCode(String city, String address) {
        return named(GEOCODE, "searchGeoCode", address, city);
    }

    public boolean searchGeoCodeInCityList(String cities, String address) {
        String first = cities == null ? null : cities.split("[,;]")[0];
        return named(POI_DETAIL, "searchGeoCodeInCityList", address, first);
    }

    public boolean searchReverseGeoCode(Point point) {
        return place("searchReverseGeoCode", point, null, null);
    }

    public boolean searchAround(Point point, String key, String tag) {
        return place("searchAround", point, key, tag);
    }

    public boolean searchRouteInCity(RouteNode start, RouteNode end, String city, Bounds bounds,
            int level, int pageCapacity, Map<String, String> options) {
        return route("searchRouteInCity", start, end, city, city, null);
    }

    public boolean searchPolicyRoute(RouteNode start, RouteNode end, String startCityCode,
            String startRegion, String endRegion, Bounds bounds, int level, int sort, int extra,
            List<WayNode> wayNodes, Map<String, String> options) {
        return route("searchPolicyRoute", start, end, startRegion, endRegion, wayNodes);
    }

    // --- replies ---

    private static final int POI = 0, SUGGESTION = 1, KEYWORD = 2, REVERSE_GEOCODE = 3, GEOCODE = 4,
            POI_DETAIL = 5, ROUTE = 6;
    private static final int NOT_FOUND = 11;

    private boolean poi(String request, String[] keywords, String city, int page, Bounds bounds) {
        if (listener == null || keywords == null || keywords.length == 0) {
            return false;
        }
        // Each keyword's single result is placed at this centre, or gets no point unless both
        // corners are set. For example, corners (116000000, 39000000) and (117000000, 40000000)
        // give (116500000, 39500000). The real engine instead returns places found by Baidu's
        // search service, not the keyword echoed back.
        Point centre = centre(bounds);
        try {
            JSONObject reply = reply(request);
            JSONArray words = new JSONArray();
            JSONArray results = new JSONArray();
            for (String keyword : keywords) {
                words.put(keyword);
                results.put(result(keyword, city, city == null ? keyword : city + keyword, centre));
            }
            reply.put("keywords", words).put("city", city).put("page", page).put("results", results);
            return answer(POI, reply);
        } catch (JSONException e) {
            return false;
        }
    }

    private boolean named(int callback, String request, String name, String city) {
        if (listener == null || name == null) {
            return false;
        }
        try {
            JSONObject reply = reply(request).put("keyword", name).put("city", city);
            reply.put("results", new JSONArray().put(
                    result(name, city, city == null ? name : city + name, null)));
            return answer(callback, reply);
        } catch (JSONException e) {
            return false;
        }
    }

    private boolean place(String request, Point point, String key, String tag) {
        if (listener == null || point == null) {
            return false;
        }
        try {
            // The address is just the point's own coordinates in degrees. For example, x 116397000
            // and y 39908000 give "116.397,39.908", where real reverse geocoding returns the
            // place's written address.
            String address = (point.x / 1E6) + "," + (point.y / 1E6);
            JSONObject reply = reply(request).put("x", point.x).put("y", point.y)
                    .put("key", key).put("tag", tag);
            reply.put("results", new JSONArray().put(
                    result(key != null ? key : address, null, address, point)));
            return answer(REVERSE_GEOCODE, reply);
        } catch (JSONException e) {
            return false;
        }
    }

    private boolean route(String request, RouteNode start, RouteNode end, String startCity,
            String endCity, List<WayNode> wayNodes) {
        if (listener == null || start == null || end == null) {
            return false;
        }
        if (nowhere(start) || nowhere(end)) {
            return error(NOT_FOUND);
        }
        try {
            JSONObject reply = reply(request).put("start_city", startCity).put("end_city", endCity);
            reply.put("start", node(start.name, start.point)).put("end", node(end.name, end.point));
            JSONArray way = new JSONArray();
            if (wayNodes != null) {
                for (WayNode node : wayNodes) {
                    way.put(node(node.name, node.point).put("city", node.city));
                }
            }
            reply.put("way", way);
            if (start.point != null && end.point != null) {
                reply.put("distance", metres(start.point, end.point));
            }
            return answer(ROUTE, reply);
        } catch (JSONException e) {
            return false;
        }
    }

    private static boolean nowhere(RouteNode node) {
        return node.point == null && (node.name == null || node.name.length() == 0);
    }

    private boolean error(final int code) {
        final SearchEngineListener target = listener;
        main.post(new Runnable() {
            @Override
            public void run() {
                target.onGetError(code);
            }
        });
        return true;
    }

    private boolean answer(final int callback, JSONObject reply) {
        final SearchEngineListener target = listener;
        final String json = reply.toString();
        main.post(new Runnable() {
            @Override
            public void run() {
                switch (callback) {
                    case POI: target.onGetPoiResult(json); break;
                    case SUGGESTION: target.onGetSuggestionResult(json); break;
                    case KEYWORD: target.onGetKeywordResult(json); break;
                    case REVERSE_GEOCODE: target.onGetReverseGeoCodeResult(json); break;
                    case GEOCODE: target.onGetGeoCodeResult(json); break;
                    case POI_DETAIL: target.onGetPoiDetailResult(json); break;
                    default: target.onGetRouteParamsResult(json); break;
                }
            }
        });
        return true;
    }

    private static JSONObject reply(String request) throws JSONException {
        return new JSONObject().put("request", request).put("status", 0);
    }

    private static JSONObject result(String name, String city, String address, Point point)
            throws JSONException {
        JSONObject result = new JSONObject().put("name", name).put("city", city).put("address", address);
        if (point != null) {
            result.put("x", point.x).put("y", point.y);
        }
        return result;
    }

    private static JSONObject node(String name, Point point) throws JSONException {
        JSONObject node = new JSONObject().put("name", name);
        if (point != null) {
            node.put("x", point.x).put("y", point.y);
        }
        return node;
    }

    private static Point centre(Bounds bounds) {
        if (bounds == null || bounds.getLeftBottom() == null || bounds.getRightTop() == null) {
            return null;
        }
        Point lb = bounds.getLeftBottom();
        Point rt = bounds.getRightTop();
        return new Point((lb.x + rt.x) / 2, (lb.y + rt.y) / 2);
    }

    /**
     * This is a straight-line distance on a flat approximation: 111320 m per degree of longitude,
     * scaled by the cosine of the mean latitude, and 110540 m per degree of latitude. For example,
     * two points 10000 apart in y only give 1105 m, whereas a real route search measures the
     * distance along the route.
     */
    private static long metres(Point a, Point b) {
        double lat = Math.toRadians((a.y + b.y) / 2E6);
        double dx = (b.x - a.x) / 1E6 * 111320 * Math.cos(lat);
        double dy = (b.y - a.y) / 1E6 * 110540;
        return Math.round(Math.sqrt(dx * dx + dy * dy));
    }
}
