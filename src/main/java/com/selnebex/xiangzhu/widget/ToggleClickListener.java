/*
 * Click handler for ExpandableLinearLayout's toggle row. Each click flips expanded, which starts
 * false, then animates the content layout's height over 350 ms from its current value to the
 * owner's stored expandedHeight or collapsedHeight. The arrow icon rotates to match. Those heights
 * are stored on the owner's first layout and are 0 until then.
 */
package com.selnebex.xiangzhu.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

class ToggleClickListener implements View.OnClickListener {
	
	final ExpandableLinearLayout owner;
	
	boolean expanded;

	@Override
	public void onClick(View v) {
		expanded = !expanded;
		
		// Cancels any running height animation, so the start height below is the current, partly
		// animated value.
		owner.contentLayout.clearAnimation();
		
		int startHeight = owner.contentLayout.getHeight();
		int delta;
		if (expanded) {
			int totalHeight = 0;
			int count = owner.contentLayout.getChildCount();
			for (int i = 0; i < count; i++) {
				totalHeight += owner.contentLayout.getChildAt(i).getHeight();
			}
			// Delta is measured from the current height, so a toggle made during an animation
			// still ends at the target. For a stored height of 150 and a current height of 90,
			// delta is 60.
			delta = owner.expandedHeight - startHeight;
			
			// arrow
			RotateAnimation rotate = new RotateAnimation(0, 180,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f); // 以自身中心为坐标.
			rotate.setDuration(350);
			// setFillAfter(true)代表动画结束后View保持动画结束时的状态.可进一步了解setFillBefore、setFillEnabled方法
			rotate.setFillAfter(true);
			owner.arrowIcon.startAnimation(rotate);
			
		} else {
			int totalHeight = 0;
			int count = owner.contentLayout.getChildCount();
			for (int i = 0; i < count; i++) {
				int height = owner.contentLayout.getChildAt(i).getHeight();
				if(i<2) {
					totalHeight += height;
				}
			}
			delta = owner.collapsedHeight - startHeight;

			// arrow
			RotateAnimation rotate = new RotateAnimation(180, 0,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f); // 以自身中心为坐标.
			// Reverses the expand rotation from 180 back to 0, and fill-after holds the arrow
			// there.
			rotate.setDuration(350);
			// setFillAfter(true)代表动画结束后View保持动画结束时的状态.可进一步了解setFillBefore、setFillEnabled方法
			rotate.setFillAfter(true);
			owner.arrowIcon.startAnimation(rotate);
		}
		// ExpandAnimation reaches owner.contentLayout through this listener on each frame.
		Animation anim = new ExpandAnimation(this, startHeight,delta);
		anim.setDuration(350);
		owner.contentLayout.startAnimation(anim);
	}

	ToggleClickListener(ExpandableLinearLayout expandableLinearLayout) {
		this.owner = expandableLinearLayout;
	}

}
