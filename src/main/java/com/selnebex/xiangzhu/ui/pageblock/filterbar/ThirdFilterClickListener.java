/*
 * Click listener for the third filter item. It delegates each click to the owning
 * TrafficRoomFilterBar_'s onFilterClick, where the toggle and event logic live.
 */
package com.selnebex.xiangzhu.ui.pageblock.filterbar;

import android.view.View;

class ThirdFilterClickListener implements View.OnClickListener {
	
	/**
	 * 属于TrafficRoomFilterBar_类
	 */
	final TrafficRoomFilterBar_ owner;
	
	/**
	 * 构造方法
	 * @param trafficRoomFilterBar_ TrafficRoomFilterBar_
	 */
	ThirdFilterClickListener(TrafficRoomFilterBar_ trafficRoomFilterBar_) {
		owner = trafficRoomFilterBar_;
	}
	
	
	@Override
	public void onClick(View v) {
		owner.onFilterClick(v);
	}
}
