/*
 * Forwards any click to onDetailClick of the TrafficRoomPanel given at construction, ignoring
 * which view was clicked.
 */
package com.selnebex.xiangzhu.ui.pageblock.trafficroom;

import android.view.View;

class ProjectCardClickListener implements View.OnClickListener {
    final TrafficRoomPanel panel;

    ProjectCardClickListener(TrafficRoomPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.onDetailClick();
    }
}
