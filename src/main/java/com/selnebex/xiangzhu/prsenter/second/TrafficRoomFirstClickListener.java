/*
 * Forwards any click on the attached view to the held activity's onLocationButtonClick, with no
 * checks of its own.
 */
package com.selnebex.xiangzhu.prsenter.second;

import android.view.View;

class TrafficRoomFirstClickListener implements View.OnClickListener {

    final TrafficRoomActivityTest_ activity;

    TrafficRoomFirstClickListener(TrafficRoomActivityTest_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLocationButtonClick();
    }
}
