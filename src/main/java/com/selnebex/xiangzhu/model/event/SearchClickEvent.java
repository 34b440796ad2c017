/*
 * Immutable event carrying one address string fixed at construction.
 */
package com.selnebex.xiangzhu.model.event;

//搜索点击事件
public class SearchClickEvent {
	private String mAdrress;

	public SearchClickEvent(String address) {
		mAdrress = address;
	}

	public String getAddress() {
		return mAdrress;
	}

}
