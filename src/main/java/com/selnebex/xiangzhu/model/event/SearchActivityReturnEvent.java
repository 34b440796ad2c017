/*
 * Event carrying a list of attention positions and a page id in public fields.
 */
package com.selnebex.xiangzhu.model.event;

import com.selnebex.xiangzhu.model.bean.AttentionPosition;

import java.util.ArrayList;

/**
 *  功能描述：  地址搜索返回事件
 */
public class SearchActivityReturnEvent {

    public ArrayList<AttentionPosition> apList;
    public int pageId;

}
