/*
 * Click handler that passes any click to the activity's onProjectClick, whichever view was
 * clicked.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class TrafficRoomProjectClickListener implements View.OnClickListener {

    final TrafficRoomProjectListActivity_ activity;

    TrafficRoomProjectClickListener(TrafficRoomProjectListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onProjectClick();
    }
}
