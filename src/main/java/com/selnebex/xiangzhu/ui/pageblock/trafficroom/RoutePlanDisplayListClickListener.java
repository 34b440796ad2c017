/*
 * Forwards any click to onCloseClick of the TrafficRoomPanel given at construction, ignoring which
 * view was clicked.
 */
package com.selnebex.xiangzhu.ui.pageblock.trafficroom;

import android.view.View;

class RoutePlanDisplayListClickListener implements View.OnClickListener {
    final TrafficRoomPanel panel;

    RoutePlanDisplayListClickListener(TrafficRoomPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.onCloseClick();
    }
}
