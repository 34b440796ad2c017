/*
 * Forwards any click to the generated report activity's goBack; the clicked view itself is not
 * read.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class ReportGoBackListener implements View.OnClickListener {
    final RecommendReportActivity_ activity;

    ReportGoBackListener(RecommendReportActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.goBack();
    }
}
