/*
 * Immutable event carrying the id of a filter bar, set at construction and read through its
 * getter.
 */
package com.selnebex.xiangzhu.model.event;

/**
 * 功能描述：切换筛选条事件，包含筛选条的id
 */

public class SwitchFilterBar {
    private int mFilterBarId;

    public SwitchFilterBar(int filterBarId) {
        mFilterBarId = filterBarId;
    }

    public int getFilterBarId() {
        return mFilterBarId;
    }
}
