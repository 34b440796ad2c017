/*
 * Event with no data; only its type tells receivers that it was raised.
 */
package com.selnebex.xiangzhu.model.event;

/**
 * 功能描述：移动到定位事件
 */
public class MoveToLocationEvent
{
	public MoveToLocationEvent()
	{
	}
}
