/*
 * Event that records a destination point, a trip mode and a time cost.
 */
package com.selnebex.xiangzhu.model.event;

import com.baidu.mapapi.model.LatLng;

/**
 * 功能描述：保存周边搜索项信息
 */

public class TrafficPoiRecorderEvent {
    public LatLng destination;
    public String tripMode;
    public String timeCost;

    /**
     * All three values are stored in public fields, so receivers can read and overwrite them after
     * construction.
     */
    public TrafficPoiRecorderEvent(LatLng location, String mode, String cost) {
        destination = location;
        tripMode = mode;
        timeCost = cost;
    }

}
