package com.selnebex.xiangzhu.ui.activity;

import com.selnebex.xiangzhu.widget.pickerView.OnItemSelectedListener;

/**
 * The year wheel lists minYear onwards; a new year refills the month and day wheels.
 */
class StartYearChangeListener implements OnItemSelectedListener {
    final RecommendRecordActivity activity;

    StartYearChangeListener(RecommendRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        activity.startYear = activity.minYear + index;
        activity.updateStartMonths();
    }
}
