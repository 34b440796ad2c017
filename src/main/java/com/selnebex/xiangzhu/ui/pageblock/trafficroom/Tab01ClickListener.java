/*
 * Forwards clicks on the bottom panel's first tab to BottomRoutePanelImpl.onTabFirstClick, for the
 * panel it was built with.
 */
package com.selnebex.xiangzhu.ui.pageblock.trafficroom;

import android.view.View;

class Tab01ClickListener
        implements View.OnClickListener {
    final BottomRoutePanelImpl panel;

    Tab01ClickListener(BottomRoutePanelImpl bottomPanel) {
        panel = bottomPanel;
    }

    @Override
    public void onClick(View view) {
        panel.onTabFirstClick();
    }
}
