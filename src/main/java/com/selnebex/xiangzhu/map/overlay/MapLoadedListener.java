/*
 * When the map finishes loading while the area state is current, animates to a fixed center at the
 * wide zoom target. It records that zoom so the following status callback does not switch states,
 * then enters the area state.
 */
package com.selnebex.xiangzhu.map.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.selnebex.xiangzhu.map.MapHelper;

class MapLoadedListener implements BaiduMap.OnMapLoadedCallback {
    final MapController controller;

    MapLoadedListener(MapController c) { controller = c; }

    @Override
    public void onMapLoaded() {
        if(controller.currentState == controller.areaState) {
            LatLng center = new LatLng(30.663534, 104.07234);
            MapHelper.animateToCenterZoom(controller.map, center, controller.wideZoom.target);
            controller.currentZoom = controller.wideZoom.target;
            controller.currentState.onEnter();
        }

    }
}
