/*
 * Base class of the map overlay states. Each state holds the shared context, map and controller
 * plus its own ConditionSearchController. Subclasses implement the enter, exit, refresh, bounds,
 * marker tap, reset and pause steps that MapController calls.
 */
package com.selnebex.xiangzhu.map.overlay;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLngBounds;

public abstract class MapState {
    protected Context context;
    protected BaiduMap map;
    protected MapController controller;
    protected ConditionSearchController searchController = new ConditionSearchController();
    /**
     * PlateLevelState sets this on enter and clears it on exit.
     */
    protected boolean active = false;

    public MapState(Context context, BaiduMap map, MapController controller) {
        this.context = context;
        this.map = map;
        this.controller = controller;
    }

    public abstract void onInit();

    public abstract void onEnter();
    public abstract void onExit();
    public abstract void onRefresh();
    public abstract void onBoundsChanged(LatLngBounds bounds);
    public abstract boolean onMarkerClick(Marker marker);
    public abstract void reset();
    public abstract void onPause();
}
