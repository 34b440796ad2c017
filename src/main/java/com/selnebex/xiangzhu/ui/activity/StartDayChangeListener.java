package com.selnebex.xiangzhu.ui.activity;

import com.selnebex.xiangzhu.widget.pickerView.OnItemSelectedListener;

/**
 * In the first month of the first year the day wheel starts at minDay, else at 1.
 */
class StartDayChangeListener implements OnItemSelectedListener {
    final RecommendRecordActivity activity;

    StartDayChangeListener(RecommendRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        boolean first = activity.startYear == activity.minYear && activity.startMonth == activity.minMonth;
        activity.startDay = (first ? activity.minDay : 1) + index;
    }
}
