/*
 * Animation listener that sets the given ExpandableFrameLayout to GONE once the animation it is
 * attached to ends; start and repeat do nothing.
 */
package com.selnebex.xiangzhu.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the layout once its collapse animation has ended.
 */
class CollapseAnimationListener implements Animation.AnimationListener {
	final ExpandableFrameLayout layout;

	CollapseAnimationListener(ExpandableFrameLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE also gives the layout's space back to its parent.
		layout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
