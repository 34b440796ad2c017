/*
 * Click handler that passes any click to the activity's onRefreshClick.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class TrafficRoomProjectRefreshListener implements View.OnClickListener {
    final TrafficRoomProjectListActivity_ activity;

    TrafficRoomProjectRefreshListener(TrafficRoomProjectListActivity_ activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View view) {
        this.activity.onRefreshClick();
    }
}
