/*
 * Forwards any click to onCancelClicked of the TrafficRoomFilterPanel_ given at construction,
 * ignoring which view was clicked.
 */
package com.selnebex.xiangzhu.ui.pageblock.trafficroom;

import android.view.View;

class FilterCancelClickListener implements View.OnClickListener {
    final TrafficRoomFilterPanel_ panel;

    FilterCancelClickListener(TrafficRoomFilterPanel_ panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.onCancelClicked();
    }
}
