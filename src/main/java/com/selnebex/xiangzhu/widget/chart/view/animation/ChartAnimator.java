/*
 * Animates a chart growing in: start sets progress to 0 and runs a one-second animator from 0 to
 * 1. Each frame stores the fraction and redraws the view, which reads getProgress while drawing.
 * Before any start, progress is 1, so the chart draws in full.
 */
package com.selnebex.xiangzhu.widget.chart.view.animation;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Grows the chart's lines from the bottom: the progress runs from 0 to 1 and redraws the view.
 */
public class ChartAnimator implements ValueAnimator.AnimatorUpdateListener {

    private static final long DURATION = 1000;

    private float progress = 1f;

    private View view;

    private ValueAnimator animator;

    public void start(View view) {
        this.view = view;
        progress = 0f;
        // The old animator is cancelled so that it does not also keep writing progress alongside
        // the new one.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(this);
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        progress = animation.getAnimatedFraction();
        view.invalidate();
    }

    public float getProgress() {
        return progress;
    }
}
