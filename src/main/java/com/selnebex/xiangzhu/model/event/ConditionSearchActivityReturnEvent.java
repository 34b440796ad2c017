/*
 * Event carrying a list of condition search history entries and a page id in public fields.
 */
package com.selnebex.xiangzhu.model.event;

import com.selnebex.xiangzhu.model.bean.ConditionSearchHistory;

import java.util.ArrayList;

/**
 * 功能描述： 条件地址搜索返回事件
 */
public class ConditionSearchActivityReturnEvent {

    public ArrayList<ConditionSearchHistory> list;
    public int pageId;
}
