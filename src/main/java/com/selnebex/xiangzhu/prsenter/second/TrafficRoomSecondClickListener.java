/*
 * Forwards any click on the attached view to the held activity's onHelpStepClick, with no checks
 * of its own.
 */
package com.selnebex.xiangzhu.prsenter.second;

import android.view.View;

class TrafficRoomSecondClickListener implements View.OnClickListener {

    final TrafficRoomActivityTest_ activity;

    TrafficRoomSecondClickListener(TrafficRoomActivityTest_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onHelpStepClick();
    }
}
