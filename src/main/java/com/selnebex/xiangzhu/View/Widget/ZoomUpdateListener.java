/*
 * Runs on each frame of the header zoom animation and writes the new height into the header
 * container's layout params.
 */
package com.selnebex.xiangzhu.View.Widget;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * Sets the header height to the animated scale times its rest height.
 */
class ZoomUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final HomePullZoomListView listView;

    ZoomUpdateListener(HomePullZoomListView listView) {
        this.listView = listView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams params = listView.headerContainer.getLayoutParams();
        // Needs Float values, as from ValueAnimator.ofFloat: 400 × 1.25 gives 500 pixels, cut to
        // int.
        params.height = (int) (listView.headerHeight * (Float) animation.getAnimatedValue());
        listView.headerContainer.setLayoutParams(params);
    }
}
