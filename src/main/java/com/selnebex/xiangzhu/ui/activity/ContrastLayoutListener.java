/*
 * One-shot layout listener that sizes ProjectContrastActivity's picture and content grids once the
 * tab bar has a measured width.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.ViewTreeObserver;

class ContrastLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ProjectContrastActivity activity;

    ContrastLayoutListener(ProjectContrastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // It removes itself first, so later layouts don't resize the grids again.
        activity.tabBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.gridHeight = activity.tabBar.getWidth();
        // Example: a 1080 px screen and a 200 px tab bar give gridWidth 880.
        activity.gridWidth = activity.displayMetrics.widthPixels - activity.gridHeight;
        activity.sizeGrid(activity.picGridView);
        activity.sizeGrid(activity.contentGridView);
    }
}
