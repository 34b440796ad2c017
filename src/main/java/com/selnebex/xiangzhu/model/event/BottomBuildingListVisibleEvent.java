/*
 * Immutable event that carries one int visibility value fixed at construction.
 */
package com.selnebex.xiangzhu.model.event;

public class BottomBuildingListVisibleEvent {

	private int mVisibility;

	public BottomBuildingListVisibleEvent (int visibility){
		mVisibility = visibility;
	}

	public int getVisibility() {
		return mVisibility;
	}
}
