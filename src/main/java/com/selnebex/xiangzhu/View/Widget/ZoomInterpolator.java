package com.selnebex.xiangzhu.View.Widget;

import android.view.animation.Interpolator;

/**
 * Fast at first, then easing out: the header springs back and settles.
 */
class ZoomInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        float rest = 1.0F - t;
        return 1.0F - rest * rest * rest * rest * rest;
    }
}
