/*
 * A click on the view it is set on hides the record screen's date picker.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class DatePickerBgListener implements View.OnClickListener {
    final RecommendRecordActivity_ activity;

    DatePickerBgListener(RecommendRecordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideDatePicker();
    }
}
