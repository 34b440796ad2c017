/*
 * Forwards any click to onOkClicked of the TrafficRoomFilterPanel_ given at construction, ignoring
 * which view was clicked.
 */
package com.selnebex.xiangzhu.ui.pageblock.trafficroom;

import android.view.View;

class FilterOkClickListener implements View.OnClickListener {
    final TrafficRoomFilterPanel_ panel;

    FilterOkClickListener(TrafficRoomFilterPanel_ panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.onOkClicked();
    }
}
