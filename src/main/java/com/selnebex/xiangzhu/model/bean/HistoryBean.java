/*
 * Serializable search-history row that is either a history entry or a clear-history row, told
 * apart by type.
 */
package com.selnebex.xiangzhu.model.bean;

import java.io.Serializable;

/**
 * 历史搜索实体
 */
public class HistoryBean implements Serializable{

    private static final long serialVersionUID = -7784766374449819755L;
    /**
     * 历史list
     */
    public static final int TYPE_HISTORY = 0;
    /**
     * 清空历史
     */
    public static final int TYPE_CLEAR_HISTORY = 1;
    /**
     * 选项个数
     */
    public static final int TYPE_COUNT = 2;
    /**
     * 历史名称
     */
    public String history;
    /**
     * 条目类型
     */
    public int type;
    /**
     * Leaves history null and type 0, which equals TYPE_HISTORY.
     */
    public HistoryBean() {
        super();
    }
    public HistoryBean(String history, int type) {
        super();
        this.history = history;
        this.type = type;
    }
}
