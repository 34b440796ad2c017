/*
 * Event with no data; only its type tells receivers that it was raised.
 */
package com.selnebex.xiangzhu.model.event;

/**
 * 功能描述：交通模块筛选条确认点击事件
 */
public class TrafficFilterPanelOkEvent {

	public TrafficFilterPanelOkEvent() {

	}
}
