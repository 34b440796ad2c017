/*
 * Stand-in for TransitRouteOverlay of Baidu's overlayutil (sample code that ships beside the map SDK):
 * draws a transit route line on a map.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.TransitRouteLine;

public class TransitRouteOverlay extends RouteOverlay {
    public TransitRouteOverlay(BaiduMap map) {
        super(map);
    }

    public void setData(TransitRouteLine line) {
        setLine(line);
    }
}
