/*
 * Forwards any click on its view to the report activity's openBrochure; the clicked view is not
 * read.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class MyBuildingBookListener implements View.OnClickListener {
    final RecommendReportActivity_ activity;

    MyBuildingBookListener(RecommendReportActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openBrochure();
    }
}
