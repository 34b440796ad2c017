/*
 * Forwards any click to onMessageClicked of the TrafficRoomCommonHead_ given at construction,
 * ignoring which view was clicked.
 */
package com.selnebex.xiangzhu.ui.pageblock.trafficroom;

import android.view.View;

class CommonHeadMessageClickListener implements View.OnClickListener {
    final TrafficRoomCommonHead_ head;

    CommonHeadMessageClickListener(TrafficRoomCommonHead_ head) {
        this.head = head;
    }

    @Override
    public void onClick(View view) {
        head.onMessageClicked();
    }
}
