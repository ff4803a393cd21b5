// Stand-in for Baidu map's route end com.baidu.platform.comapi.search.RouteNode.
package com.baidu.platform.comapi.search;

import com.baidu.platform.comapi.geometry.Point;

public class RouteNode {
    public String name;
    public Point point;
    public int type;
}
