// Stand-in for Baidu map's route stop com.baidu.platform.comapi.search.WayNode.
package com.baidu.platform.comapi.search;

import com.baidu.platform.comapi.geometry.Point;

public class WayNode {
    public String name;
    public Point point;
    public String city;
}
