// Stand-in for Baidu map's point com.baidu.platform.comapi.geometry.Point (x = lon, y = lat, x 1E6).
package com.baidu.platform.comapi.geometry;

public class Point {
    public int x;
    public int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
