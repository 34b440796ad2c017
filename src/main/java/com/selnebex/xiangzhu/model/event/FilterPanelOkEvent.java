/*
 * Event with no data; only its type tells receivers that it was raised.
 */
package com.selnebex.xiangzhu.model.event;

/**
 * 功能描述：  筛选条完成点击事件
 */

public class FilterPanelOkEvent {
    public FilterPanelOkEvent() {

    }
}
