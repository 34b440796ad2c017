/*
 * Stand-in for DrivingRouteOverlay of Baidu's overlayutil (sample code that ships beside the map SDK):
 * draws a driving route line on a map.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

public class DrivingRouteOverlay extends RouteOverlay {
    public DrivingRouteOverlay(BaiduMap map) {
        super(map);
    }

    public void setData(DrivingRouteLine line) {
        setLine(line);
    }
}
