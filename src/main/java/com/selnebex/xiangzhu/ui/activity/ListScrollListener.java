package com.selnebex.xiangzhu.ui.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * Pins the area tabs at the top once the banner (list item 0) has scrolled away, as the footer
 * header with the same tabs reaches the top.
 */
class ListScrollListener implements AbsListView.OnScrollListener {
    final SuperValueActivity activity;

    ListScrollListener(SuperValueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.selectLayout.setVisibility(firstVisibleItem == 0 ? View.GONE : View.VISIBLE);
    }
}
