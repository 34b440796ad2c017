/*
 * Forwards any click to the record activity's onDatePickerConfirm; the view argument is ignored.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class PickDateOkListener implements View.OnClickListener {
    final RecommendRecordActivity_ activity;

    PickDateOkListener(RecommendRecordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onDatePickerConfirm();
    }
}
