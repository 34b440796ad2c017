/*
 * Forwards clicks on the bottom panel's third tab to BottomRoutePanelImpl.onTabThirdClick, for the
 * panel it was built with.
 */
package com.selnebex.xiangzhu.ui.pageblock.trafficroom;

import android.view.View;

class Tab03ClickListener
        implements View.OnClickListener {
    final BottomRoutePanelImpl panel;

    Tab03ClickListener(BottomRoutePanelImpl bottomPanel) {
        panel = bottomPanel;
    }

    @Override
    public void onClick(View view) {
        panel.onTabThirdClick();
    }
}
