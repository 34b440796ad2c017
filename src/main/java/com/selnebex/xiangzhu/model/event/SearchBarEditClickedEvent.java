/*
 * Plain event holding a page id and search text in public fields.
 */
package com.selnebex.xiangzhu.model.event;

/**
 * 功能描述： 标题搜索条点击事件
 */
public class SearchBarEditClickedEvent {

    public int pageId;
    public String searchText;
}
