/*
 * Animation that resizes the owning ExpandableLinearLayout's content layout on each frame, moving
 * its height from startHeight by delta as the interpolated time goes from 0 to 1.
 */
package com.selnebex.xiangzhu.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

class ExpandAnimation extends Animation {
	final ToggleClickListener listener;
	final int startHeight;
	final int delta;

	ExpandAnimation(
			ToggleClickListener listener, 
			int startHeight, int delta) {
		super();
		this.listener = listener;
		this.startHeight = startHeight;
		this.delta = delta;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listener.owner.contentLayout
				.getLayoutParams();
		// For example, a start of 90 and a delta of 60 give 120 at an interpolated time of 0.5 and
		// 150 at 1.
		params.height = (int) (startHeight + delta * interpolatedTime);
		listener.owner.contentLayout.setLayoutParams(params);
	}
}
