/*
 * Forwards any click to onSearchClicked of the TrafficRoomCommonHead_ given at construction,
 * ignoring which view was clicked.
 */
package com.selnebex.xiangzhu.ui.pageblock.trafficroom;

import android.view.View;

class CommonHeadSearchClickListener implements View.OnClickListener {
    final TrafficRoomCommonHead_ head;

    CommonHeadSearchClickListener(TrafficRoomCommonHead_ head) {
        this.head = head;
    }

    @Override
    public void onClick(View view) {
        head.onSearchClicked();
    }
}
