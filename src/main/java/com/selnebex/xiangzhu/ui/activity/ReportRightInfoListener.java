/*
 * Forwards any click to the generated report activity's openRecord; the clicked view itself is not
 * read.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class ReportRightInfoListener implements View.OnClickListener {
    final RecommendReportActivity_ activity;

    ReportRightInfoListener(RecommendReportActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openRecord();
    }
}
