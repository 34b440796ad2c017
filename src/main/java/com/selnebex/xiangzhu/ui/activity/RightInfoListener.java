/*
 * Forwards any click to the generated record activity's showDatePicker; the clicked view itself is
 * not read.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class RightInfoListener implements View.OnClickListener {
    final RecommendRecordActivity_ activity;

    RightInfoListener(RecommendRecordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showDatePicker();
    }
}
