/*
 * Scrolls the filter panel's scroll view to the top edge of its selected block, doing nothing when
 * no block is selected.
 */
package com.selnebex.xiangzhu.ui.pageblock.trafficroom;

class ScrollToSelectedRunnable implements Runnable {
    final TrafficRoomFilterPanel panel;

    ScrollToSelectedRunnable(TrafficRoomFilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        if (panel.selectedView != null) {
            int scrollY = panel.selectedView.getTop();
            panel.scrollView.smoothScrollTo(0, scrollY);
        }
    }
}
