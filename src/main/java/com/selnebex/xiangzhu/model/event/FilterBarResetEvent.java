/*
 * Event with no data; only its type tells receivers that it was raised.
 */
package com.selnebex.xiangzhu.model.event;

/**
 *  功能描述：  筛选条件重置事件
 */
public class FilterBarResetEvent {
    public FilterBarResetEvent() {

    }
}
