package com.selnebex.xiangzhu.ui.activity;

import com.selnebex.xiangzhu.widget.pickerView.OnItemSelectedListener;

/**
 * In the first year the month wheel starts at minMonth, else at 1; a new month refills the day wheel.
 */
class StartMonthChangeListener implements OnItemSelectedListener {
    final RecommendRecordActivity activity;

    StartMonthChangeListener(RecommendRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        activity.startMonth = (activity.startYear == activity.minYear ? activity.minMonth : 1) + index;
        activity.updateStartDays();
    }
}
