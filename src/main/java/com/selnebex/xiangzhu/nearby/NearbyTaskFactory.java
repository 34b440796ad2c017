/*
 * Builds a PoiSearchTask through its chained setters; the second form also sets the index that
 * snapshots carry.
 */
package com.selnebex.xiangzhu.nearby;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;

class NearbyTaskFactory {
	/**
	 * 创建搜索任务
	 */
	public static PoiSearchTask createSearchTask(
			Context context,
			String city,
			String config,
			LatLng location,
			int radius) {
		// The caller's radius replaces the 2000 default, and parseConfig resets the keyword list
		// before filling it.
		PoiSearchTask task = new PoiSearchTask(context)
				.setCity(city)
				.parseConfig(config)
				.setLocation(location)
				.setRadius(radius);
		return task;
	}
	public static PoiSearchTask createSearchTask(
			Context context,
			int index,
			String city,
			String config,
			LatLng location,
			int radius) {
		PoiSearchTask task = new PoiSearchTask(context)
				.setIndex(index)
				.setCity(city)
				.parseConfig(config)
				.setLocation(location)
				.setRadius(radius);
		return task;
	}
}
