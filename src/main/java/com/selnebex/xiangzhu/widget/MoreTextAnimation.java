/*
 * Animation that sets the owner's text view to a height moving from startHeight by delta as the
 * interpolated time advances.
 */
package com.selnebex.xiangzhu.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class MoreTextAnimation extends Animation {
	final MoreTextToggleListener listener;
	final int startHeight;
	final int delta;

	MoreTextAnimation(
			MoreTextToggleListener listener, 
			int startHeight, int delta) {
		super();
		this.listener = listener;
		this.startHeight = startHeight;
		this.delta = delta;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// setHeight fixes both the minimum and the maximum height, so on each frame the text is
		// clipped to exactly this value.
		listener.owner.textView.setHeight((int) (startHeight + delta * interpolatedTime));
	}
}
