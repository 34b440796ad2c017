/*
 * Forwards any click to the record activity's onRetryClick; which view was clicked is not read.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class NetRefreshListener implements View.OnClickListener {
    final RecommendRecordActivity_ activity;

    NetRefreshListener(RecommendRecordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onRetryClick();
    }
}
