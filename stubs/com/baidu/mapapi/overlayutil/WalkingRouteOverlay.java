/*
 * Stand-in for WalkingRouteOverlay of Baidu's overlayutil (sample code that ships beside the map SDK):
 * draws a walking route line on a map.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.WalkingRouteLine;

public class WalkingRouteOverlay extends RouteOverlay {
    public WalkingRouteOverlay(BaiduMap map) {
        super(map);
    }

    public void setData(WalkingRouteLine line) {
        setLine(line);
    }
}
