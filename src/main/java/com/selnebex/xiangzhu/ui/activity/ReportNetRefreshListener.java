/*
 * Forwards any click to the generated report activity's retry; the clicked view itself is not
 * read.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class ReportNetRefreshListener implements View.OnClickListener {
    final RecommendReportActivity_ activity;

    ReportNetRefreshListener(RecommendReportActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.retry();
    }
}
