/*
 * Drives SearchManager, the map search front end, against the stub SearchEngine, which builds its
 * answer from the request itself instead of asking a server. Each test starts one search and
 * checks the int the call returns at once: 0 when the search is accepted, -1 when it is refused.
 * It then blocks in Recorder.await for the callback type it expects and checks the recorded result
 * and error code. JUnit makes a new test instance for every test, so initialize in @Before and
 * release in @After give each test its own SearchManager bound to its own Recorder.
 */
package com.dalmelia.zmgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.mapapi.MapContext;
import com.baidu.mapapi.search.DetailResult;
import com.baidu.mapapi.search.GeoCodeResult;
import com.baidu.mapapi.search.OnGetSearchResultListener;
import com.baidu.mapapi.search.PlanNode;
import com.baidu.mapapi.search.PoiInfo;
import com.baidu.mapapi.search.PoiResult;
import com.baidu.mapapi.search.ReverseGeoCodeResult;
import com.baidu.mapapi.search.RouteParams;
import com.baidu.mapapi.search.RouteResult;
import com.baidu.mapapi.search.SearchManager;
import com.baidu.mapapi.search.SuggestionResult;
import com.baidu.mapapi.search.TransitRouteResult;
import com.baidu.mapapi.search.WalkingRouteResult;
import com.baidu.platform.comapi.geometry.GeoPoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Baidu map search front end against the engine stand-in; no app screen is involved. */
@RunWith(RobolectricTestRunner.class)
public class SearchManagerTest {

    /**
     * Only the latest callback is kept, so each test awaits one answer before it starts the next
     * search.
     */
    private final Recorder listener = new Recorder();
    private final SearchManager search = new SearchManager();

    @Before
    public void initialize() {
        // Searches need a successful initialize first; aRefusedKeywordSearchLetsTheNextOneGo shows
        // that a released manager refuses with -1.
        assertTrue(search.initialize(new MapContext(RuntimeEnvironment.getApplication()), listener));
    }

    @After
    public void release() {
        search.release();
    }

    @Test
    public void poiSearchInRegionAndNextPageReachTheListener() {
        assertEquals(0, search.searchInRegion("北京", "咖啡"));
        PoiResult result = (PoiResult) listener.await(PoiResult.class);
        assertEquals(0, listener.error);
        assertEquals(0, result.getPageIndex());
        // The stub engine builds one result per keyword. The result is named after the keyword and
        // its address is city plus keyword, so 北京 and 咖啡 give 北京咖啡.
        PoiInfo poi = result.getAllPoi().get(0);
        assertEquals("咖啡", poi.name);
        assertEquals("北京", poi.city);
        assertEquals("北京咖啡", poi.address);

        // requestPage gets only a page number, with no keyword or city, so the next page depends
        // on the front end keeping the region search made before it.
        assertEquals(0, search.requestPage(2));
        assertEquals(2, ((PoiResult) listener.await(PoiResult.class)).getPageIndex());
    }

    @Test
    public void routeInCityReachesTheListenerAsAWalkingRoute() {
        PlanNode start = node("天安门", new GeoPoint(39908700, 116397500));
        PlanNode end = node("北京西站", new GeoPoint(39894700, 116322000));
        assertEquals(0, search.searchRouteInCity("北京", start, end));

        // A route searched in a city arrives through the WalkingRouteResult overload, not the
        // RouteResult one.
        RouteParams route = ((WalkingRouteResult) listener.await(WalkingRouteResult.class)).getData();
        assertEquals(4, listener.error);
        assertEquals("天安门", route.getStart().name);
        assertEquals("北京西站", route.getEnd().name);
        assertEquals("北京", route.getStartCity());
        // Suppose the points reach the stub engine with x as longitude and y as latitude. Its
        // flat-earth metres() then gives about 6631: dx = -0.0755° × 111320 × cos 39.90° ≈ -6448
        // and dy = -0.014° × 110540 ≈ -1548. A range is checked instead of one exact value.
        assertTrue(String.valueOf(route.getDistance()), route.getDistance() > 6000 && route.getDistance() < 7000);
    }

    @Test
    public void policyRouteToNowhereReachesTheListenerAsNotFound() {
        // The end PlanNode has neither a name nor a point. The stub engine still accepts the
        // search (hence 0) but answers onGetError(11). The test expects that to arrive as a
        // TransitRouteResult callback with a null result and error 100.
        assertEquals(0, search.searchPolicyRoute("北京", node("天安门", null), null, new PlanNode()));
        assertNull(listener.await(TransitRouteResult.class));
        assertEquals(100, listener.error);
    }

    @Test
    public void aRefusedKeywordSearchLetsTheNextOneGo() {
        // After release the keyword search is refused with -1. Initializing again must be enough
        // for the same search to be accepted and answered through the two-int callback.
        search.release();                                   // the engine is gone and refuses
        assertEquals(-1, search.searchKeyword("咖啡"));
        assertTrue(search.initialize(new MapContext(RuntimeEnvironment.getApplication()), listener));
        assertEquals(0, search.searchKeyword("咖啡"));
        listener.await(Integer.class);
        assertEquals(0, listener.error);
    }

    /**
     * A null point leaves the node known only by name; a node with neither a name nor a point is
     * one the stub engine cannot place.
     */
    private static PlanNode node(String name, GeoPoint point) {
        PlanNode node = new PlanNode();
        node.name = name;
        node.point = point;
        return node;
    }

    /** Keeps the last callback: which result type, the result and the error code. */
    static class Recorder implements OnGetSearchResultListener {
        /**
         * Null from await's reset until the next callback; await uses a non-null value here as the
         * sign that an answer has arrived.
         */
        Class<?> type;
        Object result;
        int error;

        /**
         * Clearing type first means a callback recorded earlier cannot satisfy this wait. The stub
         * engine posts its answers to the main looper, so an answer runs only once that looper is
         * run, which is after this reset.
         */
        Object await(Class<?> expected) {
            type = null;
            AppTestBase.waitFor(() -> type != null);
            assertEquals(expected, type);
            return result;
        }

        private void got(Class<?> type, Object result, int error) {
            this.type = type;
            this.result = result;
            this.error = error;
        }

        public void onGetResult(RouteResult r, int e) { got(RouteResult.class, r, e); }
        public void onGetResult(TransitRouteResult r, int e) { got(TransitRouteResult.class, r, e); }
        public void onGetResult(WalkingRouteResult r, int e) { got(WalkingRouteResult.class, r, e); }
        public void onGetResult(GeoCodeResult r, int e) { got(GeoCodeResult.class, r, e); }
        public void onGetResult(SuggestionResult r, int e) { got(SuggestionResult.class, r, e); }
        public void onGetResult(DetailResult r, int e) { got(DetailResult.class, r, e); }
        /**
         * The middle int of the POI and reverse-geocode overloads is ignored; only the error code
         * is kept.
         */
        public void onGetResult(PoiResult r, int t, int e) { got(PoiResult.class, r, e); }
        public void onGetResult(ReverseGeoCodeResult r, int t, int e) { got(ReverseGeoCodeResult.class, r, e); }
        /**
         * Integer.class is the key for the two-int callback, which carries no result object, so
         * result is recorded as null.
         */
        public void onGetResult(int t, int e) { got(Integer.class, null, e); }
    }
}
