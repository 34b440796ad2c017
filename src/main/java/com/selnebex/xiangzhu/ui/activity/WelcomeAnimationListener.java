package com.selnebex.xiangzhu.ui.activity;

import android.view.animation.Animation;

/**
 * When the welcome image has faded in, the version check starts.
 */
class WelcomeAnimationListener implements Animation.AnimationListener {
    private final WelcomeUI ui;

    WelcomeAnimationListener(WelcomeUI ui) {
        this.ui = ui;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ui.checkUpdate();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
