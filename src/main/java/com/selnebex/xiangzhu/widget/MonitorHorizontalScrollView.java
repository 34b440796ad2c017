/*
 * A HorizontalScrollView that copies every change of its own scroll position onto one target view,
 * calling scrollTo with the same absolute x and y, so the target follows as this view scrolls.
 */
package com.selnebex.xiangzhu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class MonitorHorizontalScrollView extends HorizontalScrollView {
	private View scrollTarget;

	public MonitorHorizontalScrollView(Context context) {
		super(context);
	}

	public MonitorHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MonitorHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if(scrollTarget!=null) {
			// Absolute offsets are copied rather than deltas, so the target ends at exactly this
			// view's position.
			scrollTarget.scrollTo(l, t);
		}
	}
	
	/**
	 * Passing null stops the mirroring.
	 */
	public void setScrollView(View target) {
		this.scrollTarget = target;
	}
}
