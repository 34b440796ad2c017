/*
 * Event with no data; only its type tells receivers that it was raised.
 */
package com.selnebex.xiangzhu.model.event;

/**
 * 功能描述：我的项目楼盘价格筛选条点击OK事件
 */

public class PriceFilterPanelOkEvent {


    public PriceFilterPanelOkEvent() {
    }
}
