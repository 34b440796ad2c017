/*
 * Routes each marker tap to the current state's onMarkerClick and returns its result to the map.
 */
package com.selnebex.xiangzhu.map.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final MapController controller;

    MarkerClickListener(MapController c) {
        controller = c;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return controller.currentState.onMarkerClick(marker);
    }
}
