/*
 * Map tap handler. A tap on the map itself hides the route plan panel.
 */
package com.selnebex.xiangzhu.prsenter.second;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class MapClickListener implements BaiduMap.OnMapClickListener {

    final TrafficRoomActivityTest activity;

    MapClickListener(TrafficRoomActivityTest activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng point) {
        activity.routePlanPanel.hidePanel();
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        // Point-of-interest taps do nothing here and return false.
        return false;
    }
}
