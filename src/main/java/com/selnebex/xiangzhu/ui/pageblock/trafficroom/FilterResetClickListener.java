/*
 * Forwards clicks on the filter panel's reset button to TrafficRoomFilterPanel_.onResetClicked,
 * for the panel it was built with.
 */
package com.selnebex.xiangzhu.ui.pageblock.trafficroom;

import android.view.View;

class FilterResetClickListener
        implements View.OnClickListener {
    final TrafficRoomFilterPanel_ panel;

    FilterResetClickListener(TrafficRoomFilterPanel_ filterPanel) {
        panel = filterPanel;
    }

    @Override
    public void onClick(View view) {
        panel.onResetClicked();
    }
}
