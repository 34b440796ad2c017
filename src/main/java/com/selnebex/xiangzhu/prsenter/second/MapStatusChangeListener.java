/*
 * Reacts only when the map stops moving. It then stores the new bounds on the activity and redraws
 * project markers for them. The start and in-progress callbacks are left empty.
 */
package com.selnebex.xiangzhu.prsenter.second;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

class MapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener {

    final TrafficRoomActivityTest activity;

    MapStatusChangeListener(TrafficRoomActivityTest activity) {
        this.activity = activity;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Bounds are compared by reference, so any new bounds object counts as a change. Markers
        // are redrawn only after a project list has been loaded.
        if (mapStatus.bound != activity.mapBounds) {
            activity.mapBounds = mapStatus.bound;
            if (activity.projects != null) {
                activity.updateProjectMarkers(activity.projects);
            }
        }
    }
}
