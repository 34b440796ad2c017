/*
 * Touch listener that swallows every touch on its view while the activity's offLayout is visible.
 * Touches pass through whenever that layout is hidden or gone.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class HomePageTouchListener implements View.OnTouchListener {
    final HomePageActivity activity;

    HomePageTouchListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        return activity.offLayout.getVisibility() == View.VISIBLE;
    }

}
