/*
 * A click on the view it is set on calls the screen's onBackClick.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class GoBackListener implements View.OnClickListener {
    final RecommendRecordActivity_ activity;

    GoBackListener(RecommendRecordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick();
    }
}
