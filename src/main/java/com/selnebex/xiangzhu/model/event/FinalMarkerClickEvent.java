/*
 * Event wrapping a map Marker that can be replaced through its setter, plus a public show flag.
 */
package com.selnebex.xiangzhu.model.event;

import com.baidu.mapapi.map.Marker;

/**
 * 功能描述：我的项目标记点击事件
 */

public class FinalMarkerClickEvent {
    private Marker mMarker;

    public FinalMarkerClickEvent(Marker marker) {
        mMarker = marker;
    }

    public Marker getmMarker() {
        return mMarker;
    }

    public void setmMarker(Marker mMarker) {
        this.mMarker = mMarker;
    }

    /**
     * A Boolean wrapper, so it stays null until a caller sets it.
     */
    public Boolean show;
}
