/*
 * Click handler that switches a MoreTextView between its full text and its first maxLines lines.
 * It animates the text view's height over 350 ms and turns the arrow 180 degrees in step. Each
 * click flips the expanded flag, which starts false, so the first click expands.
 */
package com.selnebex.xiangzhu.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

class MoreTextToggleListener implements View.OnClickListener {
	
	final MoreTextView owner;
	
	boolean expanded;

	@Override
	public void onClick(View v) {
		expanded = !expanded;
		
		// Cancels an unfinished height animation, so the height it has reached so far becomes the
		// new start.
		owner.textView.clearAnimation();
		
		// The target is the line height times the line count when expanding, or times maxLines
		// when collapsing. With 40 px lines, 6 lines and a 120 px start, expanding gives a delta
		// of 120.
		int startHeight = owner.textView.getHeight();
		int delta;
		if (expanded) {
			delta = owner.textView.getLineHeight()*owner.textView.getLineCount() - startHeight;
			
			// arrow
			RotateAnimation rotate = new RotateAnimation(0, 180,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f); // 以自身中心为坐标.
			rotate.setDuration(350);
			// setFillAfter(true)代表动画结束后View保持动画结束时的状态.可进一步了解setFillBefore、setFillEnabled方法
			rotate.setFillAfter(true);
			owner.arrowView.startAnimation(rotate);
			
		} else {
			delta = owner.textView.getLineHeight()*owner.maxLines - startHeight;

			// arrow
			RotateAnimation rotate = new RotateAnimation(180, 0,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f); // 以自身中心为坐标.
			rotate.setDuration(350);
			// setFillAfter(true)代表动画结束后View保持动画结束时的状态.可进一步了解setFillBefore、setFillEnabled方法
			rotate.setFillAfter(true);
			owner.arrowView.startAnimation(rotate);
		}
		Animation anim = new MoreTextAnimation(this, startHeight,delta);
		anim.setDuration(350);
		owner.textView.startAnimation(anim);
	}

	MoreTextToggleListener(MoreTextView expandableLinearLayout) {
		this.owner = expandableLinearLayout;
	}

}
