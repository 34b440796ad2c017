/*
 * Map click listener for MapSurroundingActivity: tapping the map hides any info window that is
 * shown.
 */
package com.selnebex.xiangzhu.ui.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class SurroundingMapClickListener implements BaiduMap.OnMapClickListener {
    final MapSurroundingActivity activity;

    SurroundingMapClickListener(MapSurroundingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        activity.baiduMap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Taps on map points of interest do nothing here and return false.
        return false;
    }
}
