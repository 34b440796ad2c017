/*
 * Scrolls the panel's scroll view to the top of the selected block, whose getTop is relative to
 * the content layout; it is skipped when no block is selected.
 */
package com.selnebex.xiangzhu.ui.page.filter;

class EducationScrollRunnable implements Runnable {
    final EducationFilterPanel panel;

    EducationScrollRunnable(EducationFilterPanel panel) {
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
