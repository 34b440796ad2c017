/*
 * Plain event holding a long page id, a name and a boolean type flag.
 */
package com.selnebex.xiangzhu.model.event;

/**
 * 功能描述：删除收藏事件
 */
public class DeleteCollectionlEvent {
    public long pageId;
    public String name;
    public boolean type;
}
