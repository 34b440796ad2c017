/*
 * Frame layout that holds one content child and switches between expanded and collapsed states by
 * playing the expand or collapse animation resource on itself. Both animations are loaded once at
 * construction, and each gets its own listener. expand and collapse set the flag before starting
 * the animation and do nothing when already in the requested state. Because the flag starts false,
 * a first collapse call is ignored. Content is replaced wholesale, either by the expand layout
 * resource or by a given view.
 */
package com.selnebex.xiangzhu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.selnebex.xiangzhu.R;

public class ExpandableFrameLayout extends FrameLayout {

	private boolean expanded;

	private Animation expandAnimation;
	
	private Animation collapseAnimation;
	
	public ExpandableFrameLayout(Context context) {
		this(context, null);
	}
	
	public ExpandableFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ExpandableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAnimations();
	}

	private void initAnimations(){
		expandAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.expand);
		expandAnimation.setAnimationListener(new ExpandAnimationListener(this));
		
		collapseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.collapse);
		collapseAnimation.setAnimationListener(new CollapseAnimationListener(this));
	}
	
	public void collapse(){
		if(expanded){
			expanded = false;
			// Stops any animation still running, such as an unfinished expand, before the collapse
			// starts.
			clearAnimation();
			startAnimation(collapseAnimation);
		}
	}
	
	public void expand(){
		if(!expanded){
			expanded = true;
			clearAnimation();
			startAnimation(expandAnimation);
		}
	}
	
	public boolean isExpanded(){
		return this.expanded;
	}
	
	public void inflateExpandLayout(){
		View child = LayoutInflater.from(getContext()).inflate(R.layout.layout_expand, null);
		removeAllViews();
		addView(child);
	}
	
	public void setContentView(View child){
		removeAllViews();
		addView(child);
	}

}
