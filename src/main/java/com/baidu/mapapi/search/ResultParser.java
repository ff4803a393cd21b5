/*
 * Each parse overload reads the reply text, most give up on a status other than 0, then copy
 * places or route nodes into the result object they are handed. Place replies share readPlaces and
 * readPlace, route replies share readRoute, and every coordinate goes through readPoint. Results
 * are changed in place and their lists are only appended to; most overloads turn JSONException
 * into false, while the three route-result overloads let it escape.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.geometry.GeoPoint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the search engine's JSON replies into result objects. Every reply has "status" (0 means
 * success) and, for place searches, "results": an array of {"name", "city", "address", "x", "y"},
 * with x the longitude and y the latitude in degrees x 1E6. Route replies have "start", "end"
 * and "way" nodes {"name", "x", "y"[, "city"]}, "start_city", "end_city" and "distance" (metres).
 * Each method returns whether the reply was a success it could read.
 */
class ResultParser {

	/**
	 * 兴趣点结果，页码取请求的页码
	 */
	static boolean parse(String json, PoiResult result, int pageIndex) {
		try {
			JSONObject reply = success(json);
			if (reply == null) {
				return false;
			}
			result.mPageIndex = pageIndex;
			// readPlaces appends, so a PoiResult that already holds places gets this page added
			// after them.
			readPlaces(reply, result.mPois);
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	/**
	 * 兴趣点结果，页码取回复中的页码
	 */
	static boolean parse(String json, PoiResult result) {
		try {
			JSONObject reply = success(json);
			if (reply == null) {
				return false;
			}
			// A reply without "page" yields page 0.
			result.mPageIndex = reply.optInt("page", 0);
			readPlaces(reply, result.mPois);
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	/**
	 * Like {@link #parse(String, PoiResult, int)}, but a reply without any place fails.
	 */
	static boolean parseCheck(String json, PoiResult result, int pageIndex) {
		// Short-circuit: the count is tested only after a successful parse, and a status-0 reply
		// with no places returns false yet has already set the page index.
		return parse(json, result, pageIndex) && result.getNumPois() > 0;
	}

	/**
	 * Fills the caller's params directly; a bad way-point entry throws after start, end, cities
	 * and distance were written, so a false result can leave params partly filled.
	 */
	static boolean parse(String json, RouteParams params) {
		try {
			JSONObject reply = success(json);
			if (reply == null) {
				return false;
			}
			return readRoute(reply, params);
		} catch (JSONException e) {
			return false;
		}
	}

	/**
	 * Skips success() so the status is recorded even when it is not 0; a missing status stays -1
	 * and a missing "results" array counts 0. A reply with status 2 and two results gives status
	 * 2, count 2 and false.
	 */
	static boolean parse(String json, ResponseCheck check) {
		try {
			JSONObject reply = new JSONObject(json);
			check.mStatus = reply.optInt("status", -1);
			JSONArray results = reply.optJSONArray("results");
			check.mResultCount = results == null ? 0 : results.length();
			return check.mStatus == 0;
		} catch (JSONException e) {
			return false;
		}
	}

	static boolean parse(String json, SuggestionResult result) {
		try {
			JSONObject reply = success(json);
			if (reply == null) {
				return false;
			}
			readPlaces(reply, result.mSuggestions);
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	/**
	 * Address and point come from the first place; the reply's top-level x and y fill the point
	 * only when there was no place or the first place had no coordinates.
	 */
	static boolean parse(String json, ReverseGeoCodeResult result) {
		try {
			JSONObject reply = success(json);
			if (reply == null) {
				return false;
			}
			readPlaces(reply, result.mPois);
			if (!result.mPois.isEmpty()) {
				PoiInfo first = result.mPois.get(0);
				result.mAddress = first.address;
				result.mPoint = first.point;
			}
			if (result.mPoint == null && reply.has("x") && reply.has("y")) {
				// getInt throws for a value that is not a number, which becomes false even though
				// mPois is already filled.
				result.mPoint = new GeoPoint(reply.getInt("y"), reply.getInt("x"));
			}
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	static boolean parse(String json, GeoCodeResult result) {
		try {
			JSONObject reply = success(json);
			if (reply == null) {
				return false;
			}
			// Only the first result is read; a success with no results returns true with every
			// field null, which parseCheck rejects.
			JSONArray results = reply.optJSONArray("results");
			if (results != null && results.length() > 0) {
				PoiInfo first = readPlace(results.getJSONObject(0));
				result.mAddress = first.address;
				result.mCity = first.city;
				result.mPoint = first.point;
			}
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	/**
	 * Like {@link #parse(String, GeoCodeResult)}, but a reply that names no address fails.
	 */
	static boolean parseCheck(String json, GeoCodeResult result) {
		return parse(json, result) && result.mAddress != null;
	}

	static boolean parse(String json, DetailResult result) {
		try {
			JSONObject reply = success(json);
			if (reply == null) {
				return false;
			}
			JSONArray results = reply.optJSONArray("results");
			// An empty or missing array fails here, so mDetail is only set when a place exists.
			if (results == null || results.length() == 0) {
				return false;
			}
			result.mDetail = readPlace(results.getJSONObject(0));
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	/**
	 * Parses into a fresh RouteParams and stores it only on success, so a failed reply leaves the
	 * result's earlier data; text that is not JSON throws instead of returning false.
	 */
	static boolean parse(String json, TransitRouteResult result) throws JSONException {
		RouteParams params = new RouteParams();
		if (!parseRoute(json, params)) {
			return false;
		}
		result.setData(params);
		return true;
	}

	static boolean parse(String json, RouteResult result) throws JSONException {
		RouteParams params = new RouteParams();
		if (!parseRoute(json, params)) {
			return false;
		}
		result.setData(params);
		return true;
	}

	static boolean parse(String json, WalkingRouteResult result) throws JSONException {
		RouteParams params = new RouteParams();
		if (!parseRoute(json, params)) {
			return false;
		}
		result.setData(params);
		return true;
	}

	/**
	 * A route reply; a reply that is not JSON throws.
	 */
	private static boolean parseRoute(String json, RouteParams params) throws JSONException {
		if (json == null) {
			return false;
		}
		JSONObject reply = new JSONObject(json);
		// Short-circuit: readRoute runs only on status 0.
		return reply.optInt("status", -1) == 0 && readRoute(reply, params);
	}

	/**
	 * The reply as JSON when its status is 0, else null.
	 */
	private static JSONObject success(String json) throws JSONException {
		if (json == null) {
			return null;
		}
		JSONObject reply = new JSONObject(json);
		// A missing status counts as -1, that is, failure.
		return reply.optInt("status", -1) == 0 ? reply : null;
	}

	private static void readPlaces(JSONObject reply, java.util.List<PoiInfo> into) throws JSONException {
		JSONArray results = reply.optJSONArray("results");
		if (results == null) {
			return;
		}
		for (int i = 0; i < results.length(); i++) {
			// getJSONObject throws when an entry is not an object, which aborts the whole parse
			// after the earlier entries were appended.
			into.add(readPlace(results.getJSONObject(i)));
		}
	}

	private static PoiInfo readPlace(JSONObject place) {
		PoiInfo info = new PoiInfo();
		info.name = optString(place, "name");
		info.city = optString(place, "city");
		info.address = optString(place, "address");
		info.point = readPoint(place);
		return info;
	}

	/**
	 * Start and end are required; way points, cities and distance are optional.
	 */
	private static boolean readRoute(JSONObject reply, RouteParams params) throws JSONException {
		JSONObject start = reply.optJSONObject("start");
		JSONObject end = reply.optJSONObject("end");
		if (start == null || end == null) {
			return false;
		}
		params.mStart = readNode(start);
		params.mEnd = readNode(end);
		params.mStartCity = optString(reply, "start_city");
		params.mEndCity = optString(reply, "end_city");
		// -1 marks an unknown distance, matching the RouteParams default.
		params.mDistance = reply.optInt("distance", -1);
		JSONArray way = reply.optJSONArray("way");
		if (way != null) {
			for (int i = 0; i < way.length(); i++) {
				JSONObject node = way.getJSONObject(i);
				WayPoint wayPoint = new WayPoint();
				wayPoint.name = optString(node, "name");
				wayPoint.city = optString(node, "city");
				wayPoint.point = readPoint(node);
				params.mWayPoints.add(wayPoint);
			}
		}
		return true;
	}

	private static PlanNode readNode(JSONObject node) {
		PlanNode planNode = new PlanNode();
		planNode.name = optString(node, "name");
		planNode.point = readPoint(node);
		return planNode;
	}

	private static GeoPoint readPoint(JSONObject object) {
		if (!object.has("x") || !object.has("y") || object.isNull("x") || object.isNull("y")) {
			return null;
		}
		// y is passed first, then x: {"x":2000000,"y":1000000} gives GeoPoint(1000000, 2000000).
		// optInt turns a value that cannot be read as a number into 0 instead of failing.
		return new GeoPoint(object.optInt("y"), object.optInt("x"));
	}

	/**
	 * The string, or null when the key is missing or JSON null.
	 */
	private static String optString(JSONObject object, String key) {
		// optString turns a value that is not a string into its text, so "city": 10 reads as "10".
		return object.isNull(key) ? null : object.optString(key, null);
	}
}
