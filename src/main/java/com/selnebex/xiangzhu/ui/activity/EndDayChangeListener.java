package com.selnebex.xiangzhu.ui.activity;

import com.selnebex.xiangzhu.widget.pickerView.OnItemSelectedListener;

/**
 * In the first month of the first year the day wheel starts at minDay, else at 1.
 */
class EndDayChangeListener implements OnItemSelectedListener {
    final RecommendRecordActivity activity;

    EndDayChangeListener(RecommendRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        boolean first = activity.endYear == activity.minYear && activity.endMonth == activity.minMonth;
        activity.endDay = (first ? activity.minDay : 1) + index;
    }
}
