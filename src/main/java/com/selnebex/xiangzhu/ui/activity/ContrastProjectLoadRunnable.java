package com.selnebex.xiangzhu.ui.activity;

import java.util.List;

//加载事件
class ContrastProjectLoadRunnable implements Runnable {
    final ContrastProjectActivity_ activity;
    final List titles;
    final List contents;
    final List images;

    ContrastProjectLoadRunnable(ContrastProjectActivity_ activity, List titles, List contents, List images) {
        this.activity = activity;
        this.titles = titles;
        this.contents = contents;
        this.images = images;
    }

    /**
     * Passes the three lists captured at construction to onDataLoaded, in the order titles,
     * contents, images.
     */
    @Override
    public void run() {
        activity.onDataLoaded(titles, contents, images);
    }
}
