/*
 * Info-window click listener that hides the info window on NearBySearchActivity's map whenever it
 * is tapped.
 */
package com.selnebex.xiangzhu.ui.activity;

import com.baidu.mapapi.map.InfoWindow;

class NearByInfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {
    final NearBySearchActivity activity;

    NearByInfoWindowClickListener(NearBySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfoWindowClick() {
        activity.baiduMap.hideInfoWindow();
    }
}
