/*
 * Forwards the end of each map status change to the manager, first as a zoom change and then as a
 * bounds change; start and in-progress events are ignored. Because of this order, any level switch
 * caused by the zoom happens before the new current state receives the bounds.
 */
package com.selnebex.xiangzhu.map.overlay2;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

class MapStatusAdapter implements BaiduMap.OnMapStatusChangeListener {
    final MapStateManager owner;
    
    MapStatusAdapter(MapStateManager owner) {
        this.owner = owner;
    }
    
    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }
    
    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        owner.onZoomChanged(status.zoom);
        owner.onBoundsChanged(status.bound);
    }
    
    @Override
    public void onMapStatusChange(MapStatus status) {
    }
}
