package com.selnebex.xiangzhu.ui.activity;

import java.util.List;

//加载事件
class ContrastProjectLoadRunnable implements Runnable {
    final ContrastProjectActivity_ activity;
    final List titles;
    final List contents;
    final List images;
    final List pics;

    ContrastProjectLoadRunnable(ContrastProjectActivity_ activity, List titles, List contents, List images, List pics) {
        this.activity = activity;
        this.titles = titles;
        this.contents = contents;
        this.images = images;
        this.pics = pics;
    }

    /**
     * Passes the four lists captured at construction to onDataLoaded, in the order titles,
     * contents, images, pics.
     */
    @Override
    public void run() {
        activity.onDataLoaded(titles, contents, images, pics);
    }
}
