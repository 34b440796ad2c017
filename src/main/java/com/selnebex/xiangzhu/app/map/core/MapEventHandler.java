/*
 * Declares the callbacks a map handler implements: refresh, a new map status, visible bounds, an
 * attention position, marker taps and status changes still in progress.
 */
package com.selnebex.xiangzhu.app.map.core;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLngBounds;
import com.selnebex.xiangzhu.model.bean.AttentionPosition;

public interface MapEventHandler {
    void refresh();
    void handleMapStatus(MapStatus status);
    void handleBounds(LatLngBounds bounds);
    void handleAttention(AttentionPosition position);
    boolean onMarkerClick(Marker marker);
    void onMapStatusChanging(MapStatus status);
}
