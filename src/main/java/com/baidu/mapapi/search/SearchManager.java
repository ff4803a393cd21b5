/*
 * Wraps the shared SearchEngine singleton for map searches. Each search method validates its
 * arguments, converts GeoPoints to bd09ll points, and stores the query state that paging needs
 * (keyword, city, bounds, radius or keyword array). It then moves the old request kind into
 * mLastType, sets the new kind in mCurrentType and sends the request. Replies come back through
 * the inner ResultCallback, which reads mCurrentType to choose the parser, the listener overload
 * and the status code. initialize must run first to register the callback and listener, and
 * release decrements a static instance count that destroys the shared helper and engine once it
 * falls to zero.
 */
package com.baidu.mapapi.search;

import android.content.Intent;

import com.baidu.mapapi.MapContext;
import com.baidu.mapapi.utils.CoordinateUtil;
import com.baidu.mapapi.utils.LogUtil;
import com.baidu.platform.comapi.ApiState;
import com.baidu.platform.comapi.conversion.CoordinateConverter;
import com.baidu.platform.comapi.geometry.Bounds;
import com.baidu.platform.comapi.geometry.GeoPoint;
import com.baidu.platform.comapi.geometry.Point;
import com.baidu.platform.comapi.search.RouteNode;
import com.baidu.platform.comapi.search.SearchEngine;
import com.baidu.platform.comapi.search.SearchEngineListener;
import com.baidu.platform.comapi.search.WayNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class SearchManager {
	/**
	 * Most TYPE_ constants are result-type codes handed to the listener. The request kind in
	 * mCurrentType reuses some of them and also holds bare values 8 to 15 set by the search
	 * methods, so TYPE_REGION_POI's value 11 coincides with the kind searchMultiNearby sets.
	 */
	public static final int TYPE_NONE = -1;
	public static final int TYPE_DRIVING = 0;
	public static final int TYPE_NEARBY = 1;
	public static final int TYPE_TRANSIT = 2;
	public static final int TYPE_WALKING = 3;
	public static final int TYPE_ADDRESS_GEOCODE = 4;
	public static final int TYPE_REVERSE_GEOCODE = 5;
	public static final int TYPE_SUGGESTION = 6;
	public static final int TYPE_POI_LIST = 7;
	public static final int TYPE_REGION_POI = 11;
	public static final int TYPE_RECT = 21;
	public static final int TYPE_MULTI_POI = 45;
	public static final int TYPE_KEYWORD_RESULT = 52;

	/**
	 * Used only by the log line in onGetFootRouteResult.
	 */
	private static final String TAG = SearchManager.class.getSimpleName();

	// 存储搜索Manager的实例个数
	private static int sInstanceCount = 0;
	/**
	 * Set by initialize and cleared by release; onGetKeywordResult takes its Context to start
	 * ResultActivity, so a keyword reply needs a prior initialize.
	 */
	private MapContext mMapContext;
	// 搜索坐标范围
	private Bounds mBound = new Bounds();
	// 区域
	private String mCity;

	// 当前搜索状态
	private int mCurrentType;
	// 每页个数
	private int mPageCapacity = 3;

	// 结果排序类型
	private int mSortType = 0;
	// 上一次搜索状态
	private int mLastType = 0;
	// 半径
	private int mRadius;
	// 搜索关键字
	private String mKeyword;
	// 接口回调
	private ResultCallback mCallback;

	// 当前请求的页码
	private int mPageIndex = 0;
	// 搜索结果回调接口
	OnGetSearchResultListener mListener;

	/**
	 * Keywords of the last multi-keyword search, kept for the paging branch of requestPage.
	 */
	private String[] mKeywords;

	/**
	 * 构造函数
	 */
	public SearchManager() {
		// Paired with the decrement in release(), which tears down the shared engine and
		// SearchHelper once it falls to 0 or below.
		sInstanceCount += 1;
		// Starts at 0, the value of TYPE_DRIVING; no branch of the callback switches handles 0, so
		// replies arriving before any search are ignored.
		mCurrentType = 0;
		// One callback per manager, registered with the engine by initialize; it is an inner class
		// because it reads this manager's mCurrentType, mPageIndex and mListener.
		mCallback = new ResultCallback();
	}

	/**
	 * 获取搜索引擎的状态
	 */
	public static int getEngineState() {
		// Delegates to the engine singleton, so every manager sees the same state.
		return SearchEngine.getInstance().getEngineState();
	}

	/**
	 * Scales E6 integer degrees back to degrees and narrows them to float before conversion, e.g.
	 * a longitude of 116404000 becomes 116.404f.
	 */
	private static Point toBd09llPoint(GeoPoint geoPoint) {
		return CoordinateConverter.getInstance().convert((float) (geoPoint.getLongitudeE6() / 1E6),
				(float) (geoPoint.getLatitudeE6() / 1E6), "bd09ll");
	}

	/**
	 * 设置搜索引擎模式
	 */
	public static void setEngineMode(int mode) {
		SearchEngine.getInstance().setEngineMode(mode);
	}

	/**
	 * 获取指定页的搜索结果
	 * 
	 * @param index
	 *            页码
	 * @return 返回执行结果，0表示正常，－1表示异常请求
	 */
	public int requestPage(int index) {
		// Resends the query stored by the last search of a pageable kind. Kinds with no branch
		// here fall to default and return 0 without sending a request, e.g. requestPage(2) right
		// after searchGeoCode returns 0 and sends nothing.
		int result = 0;
		boolean res = false;
		switch (mCurrentType) {
		case TYPE_POI_LIST:
			// mPageIndex is set before the request, whatever its outcome, because the POI
			// callbacks pass it to ResultParser to label the parsed page.
			mPageIndex = index;
			res = SearchEngine.getInstance().searchInRegion(
					mKeyword,
					mCity,
					index, null, 12, null);
			if (res) {
				result = 0;
			} else {
				result = -1;
			}
			break;
		// Kind 8 is set by searchInBounds; mBound still holds the converted rectangle from that
		// call.
		case 8:
			mPageIndex = index;
			res = SearchEngine.getInstance().searchInBounds(
					mKeyword, 1,
					index, mBound, 12, null, null);
			if (res) {
				result = 0;
			} else {
				result = -1;
			}
			break;
		case 9:
			// Kind 9 comes from searchNearby; the distance option is rebuilt from mRadius so the
			// page repeats the first request's radius.
			Map<String, String> option = new HashMap<String, String>();
			option.put("distance", "" + mRadius);
			mPageIndex = index;
			res = SearchEngine.getInstance().searchNearby(
					mKeyword, 1, index, 12,
					mBound, mBound, option);
			if (res) {
				result = 0;
			} else {
				result = -1;
			}
			break;
		// Kinds 10 and 11 are set by searchMultiInRect and searchMultiNearby; their pages reuse
		// mKeywords and pass mBound in both bound slots, as the first request did.
		case 10:
		case 11:
			mPageIndex = index;
			res = SearchEngine.getInstance().searchMultiKeywords(
					mKeywords, 1,
					index, 12, 0,
					mBound, mBound, null);
			if (res) {
				result = 0;
			} else {
				result = -1;
			}
			break;
		default:
			break;
		}

		return result;
	}

	/**
	 * 根据坐标查询地址
	 * 
	 * @param location
	 *            坐标
	 * @return 返回执行结果，0表示正常，－1表示异常请求
	 */
	public int searchReverseGeoCode(GeoPoint location) {
		if (location == null) {
			return -1;
		}
		Point point = toBd09llPoint(location);
		// Every search method follows this order: validate, convert, save mCurrentType into
		// mLastType, set the new kind, then send. A rejected argument returns -1 before any state
		// changes.
		mLastType = mCurrentType;
		// Geocode-style replies go to the TYPE_REVERSE_GEOCODE branch of onGetGeoCodeResult.
		mCurrentType = TYPE_REVERSE_GEOCODE;
		if (SearchEngine.getInstance().searchReverseGeoCode(point)) {
			return 0;
		}
		return -1;
	}

	/**
	 * 城市内的路线搜索
	 * 
	 * @param city
	 *            城市名称，长度不超过31
	 * @param start
	 *            起点
	 * @param end
	 *            终点
	 * @return 返回执行结果，0表示正常，－1表示异常请求
	 */
	public int searchRouteInCity(String city, PlanNode start, PlanNode end) {
		if (city == null || start == null || end == null) {
			return -1;
		}
		// The limit applies to the raw length, without trimming.
		if (city.length() > 31) {
			return -1;
		}

		RouteNode startNode = new RouteNode();
		if (start.name != null) {
			startNode.name = start.name;
		}
		if (start.point != null) {
			startNode.point = toBd09llPoint(start.point);
			// type is set to 1 only when the node has coordinates; a node with only a name keeps
			// the RouteNode default.
			startNode.type = 1;
		}
		RouteNode endNode = new RouteNode();
		if (end.name != null) {
			endNode.name = end.name;
		}
		if (end.point != null) {
			endNode.point = toBd09llPoint(end.point);
			endNode.type = 1;
		}

		mLastType = mCurrentType;
		// Replies to this request are matched by the TYPE_WALKING branches of onGetError and
		// onGetRouteParamsResult.
		mCurrentType = TYPE_WALKING;
		boolean res = SearchEngine.getInstance().searchRouteInCity(startNode, endNode, city,
				null, 12, mPageCapacity, null);
		if (res) {
			return 0;
		}
		return -1;
	}

	/**
	 * 按排序方式进行路线搜索
	 * 
	 * @param startCity
	 *            起点城市，起点无坐标且为空时使用"1"
	 * @param start
	 *            起点
	 * @param endCity
	 *            终点城市，终点无坐标且为空时使用"1"
	 * @param end
	 *            终点
	 * @return 返回执行结果，0表示正常，－1表示异常请求
	 */
	public int searchPolicyRoute(String startCity, PlanNode start, String endCity, PlanNode end) {
		// Only null nodes are refused; a node may carry a name, a point, both, or neither.
		if (start == null || end == null) {
			return -1;
		}

		RouteNode startNode = new RouteNode();
		if (start.name != null) {
			startNode.name = start.name;
		}
		String startRegion;
		// With a point, the given city is passed unchanged, even when null or empty. Without one,
		// a null or empty city becomes "1", e.g. startCity null and a start without a point give
		// startRegion "1".
		if (start.point != null) {
			startNode.point = toBd09llPoint(start.point);
			startNode.type = 1;
			startRegion = startCity;
		} else {
			startRegion = startCity != null && !"".equals(startCity) ? startCity : "1";
		}
		RouteNode endNode = new RouteNode();
		if (end.name != null) {
			endNode.name = end.name;
		}
		String endRegion;
		if (end.point != null) {
			endNode.point = toBd09llPoint(end.point);
			endNode.type = 1;
			endRegion = endCity;
		} else {
			endRegion = endCity != null && !"".equals(endCity) ? endCity : "1";
		}

		mLastType = mCurrentType;
		// Replies under TYPE_TRANSIT reach onGetRouteParamsResult's TYPE_TRANSIT branch, and
		// failures reach onGetError's TransitRouteResult overload.
		mCurrentType = TYPE_TRANSIT;
		boolean res = SearchEngine.getInstance().searchPolicyRoute(startNode, endNode, null,
				startRegion, endRegion, null, 12, mSortType, 0, null, null);
		if (res) {
			return 0;
		}
		return -1;
	}

	/**
	 * 按排序方式进行带途经点的路线搜索
	 * 
	 * @param startCity
	 *            起点城市，起点无坐标且为空时使用"1"
	 * @param start
	 *            起点
	 * @param endCity
	 *            终点城市，终点无坐标且为空时使用"1"
	 * @param end
	 *            终点
	 * @param wayPoints
	 *            途经点，既无坐标又缺少名称或城市的点会被忽略
	 * @return 返回执行结果，0表示正常，－1表示异常请求
	 */
	public int searchPolicyRoute(String startCity, PlanNode start, String endCity, PlanNode end,
			List<WayPoint> wayPoints) {
		// Start and end are handled exactly as in the overload without way points.
		if (start == null || end == null) {
			return -1;
		}

		RouteNode startNode = new RouteNode();
		if (start.name != null) {
			startNode.name = start.name;
		}
		String startRegion;
		if (start.point != null) {
			startNode.point = toBd09llPoint(start.point);
			startNode.type = 1;
			startRegion = startCity;
		} else {
			startRegion = startCity != null && !"".equals(startCity) ? startCity : "1";
		}
		RouteNode endNode = new RouteNode();
		if (end.name != null) {
			endNode.name = end.name;
		}
		String endRegion;
		if (end.point != null) {
			endNode.point = toBd09llPoint(end.point);
			endNode.type = 1;
			endRegion = endCity;
		} else {
			endRegion = endCity != null && !"".equals(endCity) ? endCity : "1";
		}

		mLastType = mCurrentType;
		mCurrentType = TYPE_TRANSIT;

		ArrayList<WayNode> wayNodes = new ArrayList<WayNode>();
		// wayPoints must be non-null, since the loop reads it without a check. A point is kept if
		// it has coordinates, or otherwise both a non-empty name and a non-empty city, e.g. {point
		// null, name "A", city ""} is skipped.
		for (WayPoint wayPoint : wayPoints) {
			if (wayPoint.point == null && (wayPoint.name == null || wayPoint.city == null
					|| wayPoint.name.length() == 0 || wayPoint.city.length() == 0)) {
				continue;
			}
			WayNode wayNode = new WayNode();
			if (wayPoint.name != null) {
				wayNode.name = wayPoint.name;
			}
			if (wayPoint.point != null) {
				wayNode.point = toBd09llPoint(wayPoint.point);
			}
			// A kept point without a city sends an empty string instead of null.
			if (wayPoint.city == null) {
				wayNode.city = "";
			} else {
				wayNode.city = wayPoint.city;
			}
			wayNodes.add(wayNode);
		}

		// The list is passed even when empty, for instance when every way point was skipped.
		boolean res = SearchEngine.getInstance().searchPolicyRoute(startNode, endNode, null,
				startRegion, endRegion, null, 12, mSortType, 0, wayNodes, null);
		if (res) {
			return 0;
		}
		return -1;
	}

	/**
	 * 设置搜索结果页的每页个数
	 * 
	 * @param count
	 *            每页个数，有效值3~6
	 * @return 返回执行结果，0表示操作正常，－1表示异常请求
	 */
	public int setPageCapacity(int count) {
		// Accepted range is 3 to 6 inclusive: 3 and 6 are stored, while 2 and 7 return -1 and keep
		// the old value.
		if (count > 6 || count < 3) {
			return -1;
		}
		mPageCapacity = count;
		return 0;
	}

	/**
	 * 设置搜索结果排序方式
	 * 
	 * @param type
	 *            排序类型，有效值-1~2
	 * @return 返回执行结果，0表示操作正常，－1表示异常请求
	 */
	public int setSortType(int type) {
		// Accepted range is -1 to 2 inclusive; an out-of-range value keeps the current mSortType.
		if (type > 2 || type < -1) {
			return -1;
		}
		mSortType = type;
		return 0;
	}

	/**
	 * 搜索指定点附近的内容
	 * 
	 * @param key
	 *            关键字，长度不超过99
	 * @param loc
	 *            中心点
	 * @param radius
	 *            检索半径，必须大于0
	 * @return 返回执行结果，0表示正常，－1表示异常请求
	 */
	public int searchNearby(String key, GeoPoint loc, int radius) {
		if (loc == null || key == null) {
			return -1;
		}
		// 半径设置无效
		if (radius <= 0) {
			return -1;
		}
		// 关键字检测
		String temp = key.trim();
		// Length is measured after trimming, so "  cafe " is stored as "cafe" and a blank key
		// returns -1.
		if (temp.length() == 0 || temp.length() > 99) {
			return -1;
		}

		// The centre is converted first, then radius is added to and subtracted from both
		// converted E6 values, e.g. centre (1000, 2000) with radius 50 gives corners (950, 1950)
		// and (1050, 2050).
		loc = CoordinateUtil.convertGeoPoint(loc);
		Point lb = new Point(loc.getLongitudeE6() - radius, loc.getLatitudeE6()
				- radius);
		Point rt = new Point(loc.getLongitudeE6() + radius, loc.getLatitudeE6()
				+ radius);
		// searchInBounds and both multi-keyword searches also write mBound, and requestPage reads
		// whatever the latest of them stored.
		mBound.setLeftBottom(lb);
		mBound.setRightTop(rt);

		mKeyword = temp;
		mLastType = mCurrentType;
		// Kind 9 sends replies to the PoiResult branches of the callback and enables paging in
		// requestPage.
		mCurrentType = 9;
		mRadius = radius;
		Map<String, String> option = new HashMap<String, String>();
		option.put("distance", "" + mRadius);
		// Each new search restarts at page 0, and only requestPage moves it.
		this.mPageIndex = 0;
		if (!SearchEngine.getInstance().searchNearby(mKeyword, 1, 
				0, 12, mBound, mBound, option)) {
			return -1;
		}

		return 0;
	}

	/**
	 * 在矩形范围内搜索关键字
	 * 
	 * @param key
	 *            关键字，长度不超过99
	 * @param leftBottom
	 *            左下角坐标
	 * @param rightTop
	 *            右上角坐标
	 * @return 返回执行结果，0表示正常，－1表示异常请求
	 */
	public int searchInBounds(String key, GeoPoint leftBottom, GeoPoint rightTop) {
		if (key == null || leftBottom == null || rightTop == null) {
			return -1;
		}
		// 关键字检测
		String temp = key.trim();
		if (temp.length() == 0 || temp.length() > 99) {
			return -1;
		}

		// Unlike searchNearby, the corners go straight through CoordinateConverter. Their order is
		// not checked, so the caller must pass left-bottom first and right-top second.
		Point lb = CoordinateConverter.getInstance().convert(
				(float) (leftBottom.getLongitudeE6() / 1E6),
				(float) (leftBottom.getLatitudeE6() / 1E6),
				"bd09ll");
		Point rt = CoordinateConverter.getInstance().convert(
				(float) (rightTop.getLongitudeE6() / 1E6),
				(float) (rightTop.getLatitudeE6() / 1E6),
				"bd09ll");
		mBound.setLeftBottom(lb);
		mBound.setRightTop(rt);

		mLastType = mCurrentType;
		// Kind 8 shares reply and error handling with kind 9.
		mCurrentType = 8;
		mKeyword = temp;
		this.mPageIndex = 0;
		boolean res = SearchEngine.getInstance().searchInBounds(mKeyword, 1, 0, mBound, 12, null, null);
		if (res) {
			return 0;
		}
		return -1;
	}

	/**
	 * 在所给坐标位置附近搜索
	 * @param location 中心点坐标
	 * @param key 关键字
	 * @param tag 关键字标签
	 * @return 执行结果状态，TRUE表示请求正常，FALSE表示请求失败或坐标为空
	 */
	public boolean searchAround(GeoPoint location, String key, String tag) {
		boolean result = false;
		if (location == null) {
			return result;
		}
		// key and tag are passed unchecked; only a null location is refused.
		location = CoordinateUtil.convertGeoPoint(location);
		Point gp = new Point(
				location.getLongitudeE6(), location.getLatitudeE6());
		mLastType = mCurrentType;
		// Under kind 14, onGetReverseGeoCodeResult tags its result with type 17.
		mCurrentType = 14;
		result = SearchEngine.getInstance().searchAround(gp, key, tag);
		return result;
	}

	/**
	 * 关键字搜索，结果由结果页展示；上一次请求未返回前不能再次发起
	 * 
	 * @param keyword
	 *            关键字词
	 * @return 返回执行结果，0表示正常，－1表示异常请求
	 */
	public int searchKeyword(String keyword) {
		// Value 12 blocks a second keyword search until onGetKeywordResult, onGetError or a refused
		// request puts mLastType back into mCurrentType.
		if (keyword == null || mCurrentType == 12) {
			return -1;
		}
		mLastType = mCurrentType;
		mCurrentType = 12;
		boolean res = SearchEngine.getInstance().searchKeyword(keyword);
		if (res) {
			return 0;
		} else {
			// Restoring on refusal frees the keyword slot, since no reply will arrive to do it.
			mCurrentType = mLastType;
			return -1;
		}
	}

	/**
	 * @param keyword
	 *            关键字词
	 * @return 请求是否发出，关键字为空时返回false
	 */
	public boolean searchSuggestion(String keyword) {
		if (keyword == null) {
			return false;
		}
		mLastType = mCurrentType;
		// Under kind 15, onGetReverseGeoCodeResult tags its result with type 18.
		mCurrentType = 15;
		return SearchEngine.getInstance().searchSuggestion(keyword);
	}

	/**
	 * 在城市内搜索目标
	 * 
	 * @param keyword
	 *            关键字词，长度不超过99
	 * @param city
	 *            城市名称，为空时使用"1"
	 * @return 返回执行结果，0表示正常，－1表示异常请求
	 */
	public int searchInCity(String keyword, String city) {
		if (keyword == null) {
			return -1;
		}

		// Null and empty cities both map to "1", and this happens before the keyword check.
		if (city == null || city.length() == 0) {
			city = "1";
		}

		// 关键字检测
		String temp = keyword.trim();
		if (temp.length() == 0 || temp.length() > 99) {
			return -1;
		}

		mLastType = mCurrentType;
		// Replies under TYPE_SUGGESTION are handled by onGetSuggestionResult and by onGetError's
		// SuggestionResult overload. The keyword is not stored, so requestPage returns 0 for this
		// kind without sending a request.
		mCurrentType = TYPE_SUGGESTION;
		
		boolean res = SearchEngine.getInstance().searchInCity(
				temp, 
				0, 
				city,
				null,
				12,
				null);
		if (res) {
			return 0;
		} else {
			return -1;
		}
	}

	/**
	 * 在指定的范围内周边搜索多个关键字
	 * 
	 * @param keywords
	 *            关键字数组，个数2~10
	 * @param location
	 *            中心点
	 * @param radius
	 *            检索半径，必须大于0
	 * @return 返回执行结果，0表示正常，－1表示异常请求
	 */
	public int searchMultiNearby(String[] keywords, GeoPoint location, int radius) {
		int result = 0;
		if (location == null || keywords == null) {
			return -1;
		}
		// 半径设置无效
		if (radius <= 0) {
			return -1;
		}

		// 关键字检测
		if (keywords.length < 2 || keywords.length > 10) {
			return -1;
		}

		// The centre goes through CoordinateConverter, then radius is added to and subtracted from
		// the converted x and y, as in searchNearby.
		Point gp = CoordinateConverter.getInstance().convert(
				(float) (location.getLongitudeE6() / 1E6),
				(float) (location.getLatitudeE6() / 1E6),
				"bd09ll");
		Point lb = new Point(gp.x
				- radius, gp.y - radius);
		Point rt = new Point(gp.x + radius, gp.y
				+ radius);
		mBound.setLeftBottom(lb);
		mBound.setRightTop(rt);

		mLastType = mCurrentType;
		mCurrentType = 11;

		// The array reference is stored as given, so later changes made by the caller show up in
		// requestPage.
		this.mKeywords = keywords;

		this.mPageIndex = 0;
		boolean res = SearchEngine.getInstance().searchMultiKeywords(
				mKeywords, 1, 
				0, 12, 0, mBound, mBound, null);
		if (res) {
			result = 0;
		} else {
			result = -1;
		}

		return result;
	}

	/**
	 * 在指定矩形范围内搜索多个关键字
	 * 
	 * @param keywords
	 *            关键字数组，个数2~10
	 * @param leftBottom
	 *            左下角坐标
	 * @param rightTop
	 *            右上角坐标
	 * @return 返回执行结果，0表示正常，－1表示异常请求
	 */
	public int searchMultiInRect(String[] keywords,
			GeoPoint leftBottom, GeoPoint rightTop) {
		int result = 0;

		if (keywords == null || leftBottom == null
				|| rightTop == null) {
			return -1;
		}

		// 关键字检测
		if (keywords.length < 2 || keywords.length > 10) {
			return -1;
		}

		Point startGp = CoordinateConverter
				.getInstance().convert(
						(float) (leftBottom.getLongitudeE6() / 1E6),
						(float) (leftBottom.getLatitudeE6() / 1E6),
						"bd09ll");
		Point endGp = CoordinateConverter.getInstance().convert(
				(float) (rightTop.getLongitudeE6() / 1E6),
				(float) (rightTop.getLatitudeE6() / 1E6),
				"bd09ll");
		mBound.setLeftBottom(startGp);
		mBound.setRightTop(endGp);

		mLastType = mCurrentType;
		// Kind 10 shares paging and reply handling with kind 11.
		mCurrentType = 10;

		this.mKeywords = keywords;

		this.mPageIndex = 0;
		boolean res = SearchEngine.getInstance().searchMultiKeywords(
				mKeywords, 1,
				0, 12, 0, mBound, mBound, null);
		if (res) {
			result = 0;
		} else {
			result = -1;
		}

		return result;
	}

	/**
	 * 根据地址获取地理编码
	 * 
	 * @param city
	 *            城市名称，长度1~99
	 * @param add
	 *            地址
	 * @return 返回执行结果，0表示正常，－1表示异常请求
	 */
	public int searchGeoCode(String city, String add) {
		// Only city is validated; add goes to the engine as passed, null included.
		if (city == null || city.length() == 0 || city.length() > 99) {
			return -1;
		}

		mLastType = mCurrentType;
		// Replies under this kind go through onGetGeoCodeResult's parseCheck branch.
		mCurrentType = TYPE_ADDRESS_GEOCODE;
		boolean res = SearchEngine.getInstance().searchGeoCode(city, add);
		if (res) {
			return 0;
		}
		return -1;

	}

	/**
	 * 初始化搜索，注册引擎回调
	 * 
	 * @param mapContext
	 *            地图上下文
	 * @param listener
	 *            搜索监听，为空时保留原监听
	 * @return 操作结果，mapContext为空时返回false
	 */
	public boolean initialize(MapContext mapContext,
			OnGetSearchResultListener listener) {
		boolean res = true;
		// A null context returns false before any state changes, the listener included.
		if (mapContext == null) {
			return false;
		}

		mMapContext = mapContext;
		// SearchHelper is initialized once until release() destroys it, whatever the count of
		// managers created before this call.
		if (!SearchHelper.isInitialized()) {
			// 仅第一个实例初始化
			SearchHelper.init(mapContext.getContext());
		}

		// A null listener keeps the previous one, so initialize can be called again just to
		// re-register the callback.
		if (listener != null) {
			mListener = listener;
		}

		// 初始化listener
		SearchEngine.getInstance().setListener(mCallback);
		return res;
	}

	/**
	 * 在区域内搜索关键字
	 * 
	 * @param region
	 *            区域，长度不超过16，可为空
	 * @param keyword
	 *            关键字，长度1~99
	 * @return 返回执行结果，0表示正常，－1表示异常请求
	 */
	public int searchInRegion(String region, String keyword) {
		if (keyword == null) {
			return -1;
		}
		// A null region becomes empty and is trimmed; the 16-character limit applies after
		// trimming, e.g. "  Beijing  " is stored as "Beijing".
		if (region == null) {
			region = "";
		}

		// 关键字检测
		String regionStr = region.trim();
		String keywordStr = keyword.trim();
		if (regionStr.length() > 16) {
			return -1;
		}

		// 关键字检测
		if (keywordStr.length() == 0 || keywordStr.length() > 99) {
			return -1;
		}

		// mKeyword and mCity are kept for requestPage's TYPE_POI_LIST branch.
		mKeyword = keywordStr;
		mCity = regionStr;
		mLastType = mCurrentType;
		mCurrentType = TYPE_POI_LIST;
		this.mPageIndex = 0;
		boolean res = SearchEngine.getInstance().searchInRegion(mKeyword, mCity, 0, null, 12, null);
		if (res) {
			return 0;
		} else {
			return -1;
		}
	}

	/**
	 * Geocodes address within cityList. Both must be non-empty and cityList may have at most 31
	 * characters; under kind 13, a failure reaches onGetError's DetailResult overload.
	 */
	public int searchGeoCodeInCityList(String cityList, String address)
	{
		if (cityList == null || cityList.length() == 0 || address == null || address.length() == 0
				|| cityList.length() > 31) {
			return -1;
		}

		mLastType = mCurrentType;
		mCurrentType = 13;
		boolean res = SearchEngine.getInstance().searchGeoCodeInCityList(cityList, address);
		if (res) {
			return 0;
		}
		return -1;
	}
	
	/**
	 * 释放搜索引擎的资源
	 */
	public void release() {
		// Clearing mListener makes each non-empty callback method of this manager return early
		// from now on.
		mMapContext = null;
		mListener = null;
		// The count is static and not tied to this instance, so calling release twice on one
		// manager lowers it twice. Once it reaches 0, the shared helper and engine are destroyed
		// for all managers.
		sInstanceCount -= 1;
		if (sInstanceCount <= 0) {
			SearchHelper.destroy();

			SearchEngine.destroy();
		}
	}

	/**
	 * 搜索服务结果回调类
	 */
	private class ResultCallback implements SearchEngineListener {
		/**
		 * Errors are normalized first: codes 5, 404 and 8 become 2, codes 11 to 14 become 100, and
		 * others pass through. For example, 404 under TYPE_TRANSIT reaches the listener as a null
		 * TransitRouteResult with 2.
		 */
		@Override
		public void onGetError(int result) {
			if (mListener == null || !ApiState.initialized) {
				return;
			}

			switch (result) {
			case 5:
			case 404:
			case 8:
				result = 2;
				break;
			case 11:
			case 12:
			case 13:
			case 14:
				result = 100;
				break;
			default:
				break;
			}

			// Error delivery depends on the current request kind. Kinds not listed here, such as
			// 5, 10, 11, 12, 14 and 15, get no error callback; 12 only frees the keyword slot.
			switch (mCurrentType) {
			// Each case passes a null result of the class the listener expects for that kind, so
			// the chosen overload tells the listener which request failed.
			case 1:
				mListener.onGetResult((RouteResult) null,
						result);
				break;
			case TYPE_TRANSIT:
				mListener.onGetResult((TransitRouteResult) null,
						result);
				break;
			case TYPE_WALKING:
				mListener.onGetResult((WalkingRouteResult) null,
						result);
				break;
			case TYPE_ADDRESS_GEOCODE:
				mListener.onGetResult((GeoCodeResult) null,
						result);
				break;
			case TYPE_SUGGESTION:
				mListener.onGetResult((SuggestionResult) null,
						result);
				break;
			// POI kinds use the three-argument overload with result type 1 and the normalized
			// error.
			case TYPE_POI_LIST:
			case 8:
			case 9:
				mListener.onGetResult((PoiResult) null,
						1, result);
				break;
			case 13:
				mListener.onGetResult((DetailResult) null,
						result);
				break;
			case 12:
				mCurrentType = mLastType;
				break;
			default:
				break;
			}

		}

		@Override
		public void onGetPoiResult(String result) {
			if (mListener == null) {
				return;
			}

			if (!ApiState.initialized) {
				return;
			}

			switch (mCurrentType) {
			case TYPE_POI_LIST:
				PoiResult regionData = new PoiResult();
				// For single-keyword kinds the parse outcome is not inspected, and status 0 is
				// sent.
				ResultParser.parse(result, regionData, mPageIndex);
				if (mListener != null) {
					mListener.onGetResult(regionData,
							TYPE_REGION_POI, 0);
				} else {
					mListener.onGetResult(regionData,
							TYPE_REGION_POI, 100);
				}
				break;
			case 8:
			case 9:
				PoiResult parsedata = new PoiResult();
				ResultParser.parse(result, parsedata, mPageIndex);
				if (mListener != null) {
					mListener.onGetResult(parsedata,
							TYPE_RECT, 0);
				} else {
					mListener.onGetResult(parsedata,
							TYPE_RECT, 100);
				}
				break;
			case 10:
			case 11:
				PoiResult multiResult = new PoiResult();
				// For multi-keyword kinds, parseCheck's outcome chooses status 0 or 100.
				if (ResultParser.parseCheck(result, multiResult,
						mPageIndex)) {
					mListener.onGetResult(multiResult,
							TYPE_MULTI_POI, 0);
				} else {
					mListener.onGetResult(multiResult,
							TYPE_MULTI_POI, 100);
				}
				break;
			default:
				break;
			}

		}

		@Override
		public void onGetPoiListResult(String result) {
			if (mListener == null) {
				return;
			}

			if (!ApiState.initialized) {
				return;
			}

			switch (mCurrentType) {
			case TYPE_POI_LIST:
			case 8:
			case 9:
				PoiResult parsedata = new PoiResult();
				ResultParser.parse(result, parsedata);
				if (mListener != null) {
					mListener.onGetResult(parsedata,
							TYPE_POI_LIST, 4);
				} else {
					mListener.onGetResult(parsedata,
							TYPE_POI_LIST, 100);
				}
				break;
			case 10:
			case 11:
				PoiResult multiResult = new PoiResult();
				if (ResultParser.parseCheck(result, multiResult,
						mPageIndex)) {
					mListener.onGetResult(multiResult,
							TYPE_MULTI_POI, 4);
				} else {
					mListener.onGetResult(multiResult,
							TYPE_MULTI_POI, 100);
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void onGetRouteParamsResult(String result) {

			if (mListener == null) {
				return;
			}

			if (!ApiState.initialized) {
				return;
			}

			// One RouteParams is parsed and wrapped into the result class matching mCurrentType.
			// On parse failure the empty wrapper is sent with 100, never null.
			RouteParams routeParams = new RouteParams();
			switch (mCurrentType) {
			case 1:
				RouteResult routeresultObj = new RouteResult();
				if (ResultParser.parse(result, routeParams)) {
					routeresultObj.setData(routeParams);
					mListener.onGetResult(routeresultObj, 4);
				} else {
					mListener.onGetResult(routeresultObj, 100);
				}

				break;
			case TYPE_TRANSIT:
				TransitRouteResult trresultObj = new TransitRouteResult();
				if (ResultParser.parse(result, routeParams)) {
					trresultObj.setData(routeParams);
					mListener.onGetResult(trresultObj, 4);
				} else {
					mListener.onGetResult(trresultObj, 100);
				}
				break;
			case TYPE_WALKING:
				WalkingRouteResult wrresultObj = new WalkingRouteResult();
				if (ResultParser.parse(result, routeParams)) {
					wrresultObj.setData(routeParams);
					mListener.onGetResult(wrresultObj, 4);
				} else {
					mListener.onGetResult(wrresultObj, 100);
				}

				break;
			default:
				break;
			}
		}

		@Override
		public void onGetBusLineResult(String result) {
		}

		@Override
		public void onGetBusDetailResult(String result) {
		}

		// 关键字搜索结果，解析成功时打开结果页
		@Override
		public void onGetKeywordResult(String result) {
			if (mListener == null) {
				return;
			}
			if (!ApiState.initialized) {
				return;
			}
			
			switch (mCurrentType) {
			case 12:
				// When ResultActivity is already active, the reply produces no listener call, yet
				// the slot is still released below.
				if (!ResultActivity.isActive()) {
					ResponseCheck mRcheck = new ResponseCheck();
					boolean bparseOK = ResultParser.parse(result, mRcheck);
					
					if (bparseOK) {
						// mMapContext from initialize supplies the Context; FLAG_ACTIVITY_NEW_TASK
						// lets startActivity run from a Context that is not an Activity. The raw
						// reply string goes in the "result" extra.
						Intent intent = new Intent(mMapContext.getContext(),
								ResultActivity.class);
						intent.putExtra("result", result);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mMapContext.getContext().startActivity(intent);
						mListener.onGetResult(TYPE_KEYWORD_RESULT, 0);
					} else {
						mListener.onGetResult(TYPE_KEYWORD_RESULT, 100);
					}
				}
				// Restoring mLastType releases the lock taken by searchKeyword.
				mCurrentType = mLastType;
				break;
			default:
				break;
			}

		}

		// 搜索建议列表
		@Override
		public void onGetSuggestionResult(String result) {
			if (mListener == null) {
				return;
			}

			if (!ApiState.initialized) {
				return;
			}
			SuggestionResult suggestionResult = null;
			// Parsing happens only under TYPE_SUGGESTION, the kind searchInCity sets; replies
			// under other kinds are ignored.
			switch (mCurrentType) {
			case TYPE_SUGGESTION:
				suggestionResult = new SuggestionResult();
				if (ResultParser.parse(result, suggestionResult)) {
					mListener.onGetResult(suggestionResult,0);
				} else {
					mListener.onGetResult(suggestionResult,100);
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void onGetCityBusListResult(String result) {
		}

		@Override
		public void onGetShareAddressResult(String result) {
		}

		// 经纬度 -> 地址
		@Override
		public void onGetReverseGeoCodeResult(String result) {
			// Unlike the other handlers, this one skips the ApiState check and also returns on a
			// null reply.
			if (result == null || mListener == null) {
				return;
			}

			ReverseGeoCodeResult reverseResult = new ReverseGeoCodeResult();
			if (ResultParser.parse(result, reverseResult)) {
				// The parsed type is overridden for kinds 14 and 15, to 17 and 18 respectively;
				// other kinds keep the value the parser set.
				switch (mCurrentType) {
				case 14:
					reverseResult.type = 17;
					break;
				case 15:
					reverseResult.type = 18;
					break;
				default:
					break;
				}
				mListener.onGetResult(reverseResult, reverseResult.type,
						0);
				
			} else {
				
				// A failed parse reports type -1 and status -1 along with the partly filled
				// object.
				mListener.onGetResult(reverseResult, -1,-1);
				
			}
		}

		@Override
		public void onGetGeoCodeResult(String result) {
			if (mListener == null) {
				return;
			}
			if (!ApiState.initialized) {
				return;
			}

			GeoCodeResult geoResultObj = null;
			// TYPE_REVERSE_GEOCODE uses parse and TYPE_ADDRESS_GEOCODE uses parseCheck; both send
			// the object even on failure, with status 100.
			switch (mCurrentType) {
			case TYPE_REVERSE_GEOCODE:
				geoResultObj = new GeoCodeResult();
				if (ResultParser.parse(result, geoResultObj)) {
					mListener.onGetResult(geoResultObj,0);
				} else {
					mListener
							.onGetResult(geoResultObj,100);
				}
				break;
			case TYPE_ADDRESS_GEOCODE:
				geoResultObj = new GeoCodeResult();
				if (ResultParser.parseCheck(result, geoResultObj)) {
					mListener.onGetResult(geoResultObj,0);
				} else {
					mListener
							.onGetResult(geoResultObj,100);
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void onGetTransitRouteResult(String result) {

			if (mListener == null) {
				return;
			}
			if (!ApiState.initialized) {
				return;
			}
			TransitRouteResult transitResult = new TransitRouteResult();
			// On success the method returns at once, so only one callback fires. A JSONException
			// is printed and falls through to the same 100 report as a failed parse.
			try {
				if (ResultParser.parse(result, transitResult)) {
					mListener.onGetResult(transitResult,0);
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mListener.onGetResult(transitResult, 100);
		}

		@Override
		public void onGetFootRouteResult(String result) {
			// The raw reply is logged before the listener checks, so it is logged even after
			// release.
			LogUtil.d(TAG, "onGetFootRouteResult: " + result);

			if (mListener == null) {
				return;
			}
			if (!ApiState.initialized) {
				return;
			}

			// Foot routes are reported as RouteResult, the same class that route-parameter replies
			// use for kind 1.
			RouteResult routeResult = new RouteResult();

			try {
				if (ResultParser.parse(result, routeResult)) {
					mListener.onGetResult(routeResult, 0);
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mListener.onGetResult(routeResult, 100);
		}

		@Override
		public void onGetWalkingRouteResult(String result) {
			if (mListener == null) {
				return;
			}
			if (!ApiState.initialized) {
				return;
			}

			// Follows the transit handler's pattern: status 0 on success, otherwise 100 with the
			// unparsed object.
			WalkingRouteResult walkingResult = new WalkingRouteResult();
			try {
				if (ResultParser.parse(result, walkingResult)) {
					mListener.onGetResult(walkingResult, 0);
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mListener.onGetResult(walkingResult, 100);
		}

		@Override
		public void onGetPoiDetailResult(String result) {
			if (mListener == null) {
				return;
			}
			if (!ApiState.initialized) {
				return;
			}
			// Detail replies are parsed regardless of mCurrentType; only the listener and ApiState
			// checks gate them.
			DetailResult detailResultObj = new DetailResult();
			if (ResultParser.parse(result, detailResultObj)) {
				mListener.onGetResult(detailResultObj,0);
			} else {
				mListener.onGetResult(detailResultObj,100);
			}
		}

	}

}
