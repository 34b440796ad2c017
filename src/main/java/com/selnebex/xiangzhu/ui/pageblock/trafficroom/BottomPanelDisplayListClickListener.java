/*
 * Forwards clicks on the bottom panel's display-list button to
 * BottomRoutePanelImpl.onDisplayListClick, for the panel it was built with.
 */
package com.selnebex.xiangzhu.ui.pageblock.trafficroom;

import android.view.View;

class BottomPanelDisplayListClickListener
        implements View.OnClickListener {
    final BottomRoutePanelImpl panel;

    BottomPanelDisplayListClickListener(BottomRoutePanelImpl bottomPanel) {
        panel = bottomPanel;
    }

    @Override
    public void onClick(View view) {
        panel.onDisplayListClick();
    }
}
