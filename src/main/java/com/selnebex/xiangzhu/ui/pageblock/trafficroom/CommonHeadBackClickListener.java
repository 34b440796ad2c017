/*
 * Forwards any click to onBackClicked of the TrafficRoomCommonHead_ given at construction,
 * ignoring which view was clicked.
 */
package com.selnebex.xiangzhu.ui.pageblock.trafficroom;

import android.view.View;

class CommonHeadBackClickListener implements View.OnClickListener {
    final TrafficRoomCommonHead_ head;

    CommonHeadBackClickListener(TrafficRoomCommonHead_ head) {
        this.head = head;
    }

    @Override
    public void onClick(View view) {
        head.onBackClicked();
    }
}
