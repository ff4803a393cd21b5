// Stand-in for Baidu map's converter com.baidu.platform.comapi.conversion.CoordinateConverter:
// convert(lon, lat, type) gives the point in degrees x 1E6 (x = lon, y = lat), the stand-in's one
// coordinate system.
package com.baidu.platform.comapi.conversion;

import com.baidu.platform.comapi.geometry.Point;

public class CoordinateConverter {
    private static final CoordinateConverter INSTANCE = new CoordinateConverter();

    public static CoordinateConverter getInstance() {
        return INSTANCE;
    }

    public Point convert(float lon, float lat, String coordType) {
        return new Point(Math.round(lon * 1E6f), Math.round(lat * 1E6f));
    }
}
