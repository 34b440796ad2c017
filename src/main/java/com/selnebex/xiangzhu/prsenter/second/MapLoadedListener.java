/*
 * Calls the activity's markHelpDone when the map reports that it has finished loading.
 */
package com.selnebex.xiangzhu.prsenter.second;

import com.baidu.mapapi.map.BaiduMap;

class MapLoadedListener implements BaiduMap.OnMapLoadedCallback {

    final TrafficRoomActivityTest activity;

    MapLoadedListener(TrafficRoomActivityTest activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        activity.markHelpDone();
    }
}
