/*
 * Event with no data; only its type tells receivers that it was raised.
 */
package com.selnebex.xiangzhu.model.event;

/**
 * 筛选条件过滤确定事件
 */
public class ConditionFilterPanelOkEvent {
    public ConditionFilterPanelOkEvent() {

    }
}
