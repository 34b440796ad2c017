/*
 * Smoothly scrolls TripFilterPanel's scrollView so that the selected view's top edge is reached,
 * and skips scrolling when selectedView is null.
 */
package com.selnebex.xiangzhu.ui.page.filter;

class PanelScrollToTopRunnable
    implements Runnable
{

    final TripFilterPanel owner;

    PanelScrollToTopRunnable(TripFilterPanel tripfilterpanel) {
        owner = tripfilterpanel;
    }

    @Override
    public void run() {
        if (owner.selectedView != null) {
            int i = owner.selectedView.getTop();
            owner.scrollView.smoothScrollTo(0, i);
        }
    }
}
