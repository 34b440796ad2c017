/*
 * Marker click listener that centres MapSurroundingActivity's map on the tapped marker. For
 * markers carrying a MyPoiInfo bundle, it first shows that marker's info window through
 * showPoiInfoWindow.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.selnebex.xiangzhu.model.db.beangenerator.MyPoiInfo;
import com.selnebex.xiangzhu.map.MapHelper;

class SurroundingMarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final MapSurroundingActivity activity;

    SurroundingMarkerClickListener(MapSurroundingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle bundle = marker.getExtraInfo();
        // A marker with no extra bundle gets no info window, only the camera move.
        if (null == bundle) {
            MapHelper.animateTo(activity.baiduMap, marker.getPosition());
        } else {
            MyPoiInfo info = (MyPoiInfo) bundle.getSerializable("MyPoiInfo");
            activity.showPoiInfoWindow(marker.getPosition(), info);
            MapHelper.animateTo(activity.baiduMap, marker.getPosition());
        }
        // Both branches return false.
        return false;
    }
}
