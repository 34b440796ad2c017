/*
 * Posted to middleScroll by showItem, so it runs on a later turn of the UI thread. It smoothly
 * scrolls vertically to selectedView's top and does nothing while selectedView is null.
 */
package com.selnebex.xiangzhu.ui.page.filter;

class EducationSelectedViewScrollRunnable
    implements Runnable
{

    final EducationFilterPanelFragment owner;

    EducationSelectedViewScrollRunnable(EducationFilterPanelFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        if (owner.selectedView != null) {
            int i = owner.selectedView.getTop();
            owner.middleScroll.smoothScrollTo(0, i);
        }
    }
}
