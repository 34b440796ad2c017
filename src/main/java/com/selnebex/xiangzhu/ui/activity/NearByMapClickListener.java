/*
 * Map click listener for NearBySearchActivity: tapping the map hides any info window that is
 * shown.
 */
package com.selnebex.xiangzhu.ui.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class NearByMapClickListener implements BaiduMap.OnMapClickListener {
    final NearBySearchActivity activity;

    NearByMapClickListener(NearBySearchActivity activity) {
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
