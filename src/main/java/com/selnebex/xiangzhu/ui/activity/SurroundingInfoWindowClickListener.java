/*
 * Info-window click listener that hides the info window on MapSurroundingActivity's map whenever
 * it is tapped.
 */
package com.selnebex.xiangzhu.ui.activity;

import com.baidu.mapapi.map.InfoWindow;

class SurroundingInfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {
    final MapSurroundingActivity activity;

    SurroundingInfoWindowClickListener(MapSurroundingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfoWindowClick() {
        activity.baiduMap.hideInfoWindow();
    }
}
