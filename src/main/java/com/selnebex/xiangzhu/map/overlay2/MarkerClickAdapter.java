/*
 * Passes each marker click to whichever state is current at that moment and returns its handled
 * flag to the map.
 */
package com.selnebex.xiangzhu.map.overlay2;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

class MarkerClickAdapter implements BaiduMap.OnMarkerClickListener {
	final MapStateManager owner;
	
	MarkerClickAdapter(MapStateManager owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onMarkerClick(Marker marker) {
		return owner.currentState.onMarkerClick(marker);
	}
}
