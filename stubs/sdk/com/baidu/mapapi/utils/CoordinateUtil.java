// Stand-in for Baidu map's coordinate helper com.baidu.mapapi.utils.CoordinateUtil. The stand-in
// works in one system (degrees x 1E6), so conversion keeps the values.
package com.baidu.mapapi.utils;

import com.baidu.platform.comapi.geometry.GeoPoint;

public class CoordinateUtil {
    public static GeoPoint convertGeoPoint(GeoPoint point) {
        return point == null ? null : new GeoPoint(point.getLatitudeE6(), point.getLongitudeE6());
    }
}
