/*
 * Forwards only finished map status changes to MapController. Zoom goes first, so the state is
 * switched before the new bounds reach the state that is now current.
 */
package com.selnebex.xiangzhu.map.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {
    final MapController controller;

    MapStatusListener(MapController c) {
        controller = c;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) { }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        controller.onZoomChanged(mapStatus.zoom);
        controller.onBoundsChanged(mapStatus.bound);
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) { }
}
