/*
 * Forwards clicks on the bottom panel's second tab to BottomRoutePanelImpl.onTabSecondClick, for
 * the panel it was built with.
 */
package com.selnebex.xiangzhu.ui.pageblock.trafficroom;

import android.view.View;

class Tab02ClickListener
        implements View.OnClickListener {
    final BottomRoutePanelImpl panel;

    Tab02ClickListener(BottomRoutePanelImpl bottomPanel) {
        panel = bottomPanel;
    }

    @Override
    public void onClick(View view) {
        panel.onTabSecondClick();
    }
}
