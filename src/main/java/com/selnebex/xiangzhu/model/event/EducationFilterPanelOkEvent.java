/*
 * Event with no data; only its type tells receivers that it was raised.
 */
package com.selnebex.xiangzhu.model.event;

/**
 * 功能描述：教育模块筛选条件点击确认事件
 */
public class EducationFilterPanelOkEvent {

    public EducationFilterPanelOkEvent()
    {

    }
}
