/*
 * Base for the map levels that MapStateManager drives: it holds the shared context, map and
 * manager, gives each state its own StatisticsLoader, and keeps a loading flag accessed under the
 * object's monitor. Subclasses implement the lifecycle, bounds, marker-click and loading hooks.
 * The manager calls onExitState on the old state before onEnterState on the new one.
 */
package com.selnebex.xiangzhu.map.overlay2;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLngBounds;

public abstract class MapState {
	protected Context context;
	protected BaiduMap baiduMap;
	protected MapStateManager manager;
	
	/**
	 * Each state owns a separate loader, so cancelling one state's queries leaves the others
	 * running.
	 */
	protected StatisticsLoader dataLoader = new StatisticsLoader();
	/**
	 * CountyState sets this on enter and clears it on exit, and its data callback applies results
	 * only while it is true.
	 */
	private boolean loading = false;
	
	public MapState(Context context, BaiduMap baiduMap, MapStateManager manager) {
		this.context = context;
		this.baiduMap = baiduMap;
		this.manager = manager;
	}
	
	public synchronized void setLoading(boolean loading) {
		this.loading = loading;
	}
	
	public synchronized boolean isLoading() {
		return this.loading;
	}
	
	public abstract void onPause();
	public abstract void onBoundsChanged(LatLngBounds bounds);
	public abstract boolean onMarkerClick(Marker marker);
	public abstract void onResume();
	public abstract void loadData();
	public abstract void onDestroy();

	/**
	 * 可以不在MapStateManager的方法中调用<br>
	 * 以下是由于状态切换而需要执行的方法
	 */
	public abstract void onEnterState();
	public abstract void onExitState();
}
