/*
 * Click handler that passes any click to the route list activity's onRouteClick.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class TrafficRoomRouteClickListener implements View.OnClickListener {
    final TrafficRoomRouteListActivity_ activity;

    TrafficRoomRouteClickListener(TrafficRoomRouteListActivity_ activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.onRouteClick();
    }
}
