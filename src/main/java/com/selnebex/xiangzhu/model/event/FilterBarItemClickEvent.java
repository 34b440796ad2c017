package com.selnebex.xiangzhu.model.event;

/**
 * 功能描述：筛选条点击事件，带筛选条的id
 */
public class FilterBarItemClickEvent {
	private int panelId;
	public float touchX;
	public float touchY;

	/**
	 * panelId is fixed at construction; touchX and touchY are public and stay 0 until set.
	 */
	public FilterBarItemClickEvent(int panelId) {
		this.panelId = panelId;
	}

	public int getPanelId() {
		return panelId;
	}

}
