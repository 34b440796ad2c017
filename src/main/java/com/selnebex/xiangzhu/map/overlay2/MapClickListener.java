/*
 * Forwards map taps to the event bus: a tap on open map posts a BottomBuildingListVisibleEvent
 * built with 4, and a tap on a point of interest posts nothing and returns false.
 */
package com.selnebex.xiangzhu.map.overlay2;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.selnebex.xiangzhu.model.event.BottomBuildingListVisibleEvent;

import de.greenrobot.event.EventBus;

class MapClickListener implements BaiduMap.OnMapClickListener {

    final MapStateManager owner;

    MapClickListener(MapStateManager owner) {
        this.owner = owner;
    }

    @Override
    public void onMapClick( LatLng latLng ) {
        EventBus.getDefault().post(new BottomBuildingListVisibleEvent(4));
    }

    @Override
    public boolean onMapPoiClick( MapPoi mapPoi ) {
        return false;
    }
}
