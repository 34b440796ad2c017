/*
 * Touch listener that consumes every touch only when built with type 3, so the view's own touch
 * handling never runs. Any other type lets touches through.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class GuideTouchListener implements View.OnTouchListener {
    final GuideUI guideUi;
    final int type;

    GuideTouchListener(GuideUI guideUi, int type) {
        this.guideUi = guideUi;
        this.type = type;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        return type == 3;
    }
}
