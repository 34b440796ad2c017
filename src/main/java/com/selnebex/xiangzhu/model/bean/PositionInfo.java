package com.selnebex.xiangzhu.model.bean;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

/**
 * A position found on the map under an id, as carried in a marker's extra info.
 */
public class PositionInfo implements Serializable {

    private static final long serialVersionUID = 4122680271150623177L;
    public String id;
    public LatLng position;

    public PositionInfo(String id, LatLng position) {
        this.id = id;
        this.position = position;
    }
}
