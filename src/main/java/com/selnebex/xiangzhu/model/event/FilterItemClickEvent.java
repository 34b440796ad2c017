package com.selnebex.xiangzhu.model.event;

/**
 * 功能描述：筛选条点击事件，带筛选条的id
 */
public class FilterItemClickEvent {
	private int itemId;
	public float touchX;
	public float touchY;

	/**
	 * touchX and touchY are public and stay 0 until set.
	 */
	public FilterItemClickEvent(int itemId) {
		this.itemId = itemId;
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

}
