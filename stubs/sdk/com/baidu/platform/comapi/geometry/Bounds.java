// Stand-in for Baidu map's rectangle com.baidu.platform.comapi.geometry.Bounds.
package com.baidu.platform.comapi.geometry;

public class Bounds {
    Point leftBottom;
    Point rightTop;

    public void setLeftBottom(Point point) {
        leftBottom = point;
    }

    public void setRightTop(Point point) {
        rightTop = point;
    }

    public Point getLeftBottom() {
        return leftBottom;
    }

    public Point getRightTop() {
        return rightTop;
    }
}
