/*
 * Animation listener that makes the given ExpandableFrameLayout VISIBLE as soon as its animation
 * starts; end and repeat do nothing.
 */
package com.selnebex.xiangzhu.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the layout as its expand animation starts.
 */
class ExpandAnimationListener implements Animation.AnimationListener {
	final ExpandableFrameLayout layout;

	ExpandAnimationListener(ExpandableFrameLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Showing it first lets the growth be seen from the first frame.
		layout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
