/*
 * Forwards any click on the attached view to the held activity's onResetClick, with no checks of
 * its own.
 */
package com.selnebex.xiangzhu.prsenter.second;

import android.view.View;

class TrafficRoomThirdClickListener implements View.OnClickListener {

    final TrafficRoomActivityTest_ activity;

    TrafficRoomThirdClickListener(TrafficRoomActivityTest_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onResetClick();
    }
}
