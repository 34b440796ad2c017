package com.selnebex.xiangzhu.ui.activity;

import com.selnebex.xiangzhu.widget.pickerView.OnItemSelectedListener;

/**
 * In the first year the month wheel starts at minMonth, else at 1; a new month refills the day wheel.
 */
class EndMonthChangeListener implements OnItemSelectedListener {
    final RecommendRecordActivity activity;

    EndMonthChangeListener(RecommendRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        activity.endMonth = (activity.endYear == activity.minYear ? activity.minMonth : 1) + index;
        activity.updateEndDays();
    }
}
