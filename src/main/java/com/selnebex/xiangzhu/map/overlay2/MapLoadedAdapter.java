/*
 * Handles the map-loaded event. While the manager is at county level, it animates to fixed base
 * coordinates at the low range's target zoom and records that zoom as currentZoom, so
 * onZoomChanged sees no change when the animation ends there. It then enters the county state to
 * start loading; at any other level it does nothing.
 */
package com.selnebex.xiangzhu.map.overlay2;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.selnebex.xiangzhu.map.MapHelper;
import com.selnebex.xiangzhu.map.overlay.ZoomRange;

class MapLoadedAdapter implements BaiduMap.OnMapLoadedCallback {
    final MapStateManager owner;
    
    MapLoadedAdapter(MapStateManager owner) {
        this.owner = owner;
    }
    
    @Override
    public void onMapLoaded() {
        if (owner.currentState == owner.countyState) {
            LatLng countyPnt = new LatLng(30.663534, 104.07234);
            MapHelper.animateToCenterZoom(owner.baiduMap, countyPnt, owner.lowZoomRange.target);
            owner.currentZoom = owner.lowZoomRange.target;
            // onEnterState is called directly rather than through switchState because the current
            // state stays the same.
            owner.currentState.onEnterState();
        }
    }
}
