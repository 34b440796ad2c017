/*
 * Handles taps on the Baidu map. A tap on open map posts a BottomBuildingListVisibleEvent to the
 * default EventBus, and a POI tap returns false.
 */
package com.selnebex.xiangzhu.map.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.selnebex.xiangzhu.model.event.BottomBuildingListVisibleEvent;

import de.greenrobot.event.EventBus;

class MapClickListener implements BaiduMap.OnMapClickListener {
    final MapController controller;

    MapClickListener(MapController c) { controller = c; }

    @Override
    public void onMapClick(LatLng latLng) {
        EventBus.getDefault().post(new BottomBuildingListVisibleEvent(4));
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }
}
