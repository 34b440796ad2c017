/*
 * Smoothly scrolls the price panel's scroll view to the selected block's top within the content
 * layout, if a block is selected.
 */
package com.selnebex.xiangzhu.ui.page.filter;

class PriceScrollRunnable implements Runnable {
    final PriceFilterPanel panel;

    PriceScrollRunnable(PriceFilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        if (panel.selectedView != null) {
            final int top = panel.selectedView.getTop();
            panel.scrollView.smoothScrollTo(0, top);
        }
    }
}
