/*
 * Forwards any click on the attached view to the held activity's onRecenterClick, with no checks
 * of its own.
 */
package com.selnebex.xiangzhu.prsenter.second;

import android.view.View;

class TrafficRoomFourthClickListener implements View.OnClickListener {

    final TrafficRoomActivityTest_ activity;

    TrafficRoomFourthClickListener(TrafficRoomActivityTest_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRecenterClick();
    }
}
