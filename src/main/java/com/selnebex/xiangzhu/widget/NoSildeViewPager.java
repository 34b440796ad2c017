package com.selnebex.xiangzhu.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose touch handling passes to ViewPager only while swipeEnabled is true; it starts
 * false, so by default the pager neither intercepts nor handles swipes.
 */
public class NoSildeViewPager extends ViewPager {
	private boolean blocked = false;
	// 是否允许滑动
	private boolean swipeEnabled = false;

	public NoSildeViewPager(Context context) {
		super(context);
	}

	public NoSildeViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (swipeEnabled) {
			return super.onInterceptTouchEvent(event);
		}
		// Returning false leaves touch events with the child views of the current page.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (swipeEnabled) {
			return super.onTouchEvent(event);
		}
		// Not consuming the event lets it go back up to the parent.
		return false;
	}

}
