/*
 * View group that places its children left to right in one row with 10 px gaps. onMeasure resets
 * every child's params to wrap-content, measures each child unconstrained, and sizes the group to
 * the given width and the height of one row. onLayout stops at the first child that no longer fits
 * the width.
 */
package com.selnebex.xiangzhu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {

	private static final int VERTICAL_SPACING = 10;
	private static final int HORIZONTAL_SPACING = 10;

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
	protected void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {
		int count = this.getChildCount();
		int w = arg3 - arg1;
		int r = 0;
		int b = 0;
		for (int i = 0; i < count; i++) {
			View v = this.getChildAt(i);
			int vw = v.getMeasuredWidth();
			int vh = v.getMeasuredHeight();
			
			// r is the running right edge including a trailing gap. For widths 50 and 60, r is 60
			// and then 130, so the first child spans 0 to 50 and the second spans 70 to 130.
			r += vw + HORIZONTAL_SPACING;
			
			if(r <= w){
				// The bottom is the child's own height plus 10, so every child's top lands at 10
				// px.
				b = vh+VERTICAL_SPACING;
				if(i==0){
					v.layout(r - vw -HORIZONTAL_SPACING, b-vh, r -HORIZONTAL_SPACING, b);
				}else{
					v.layout(r-vw, b-vh, r, b);
				}
			}else{
				// Only one row is laid out; a first child wider than the row is clipped to it
				if(i == 0){
					v.layout(r - vw - HORIZONTAL_SPACING, VERTICAL_SPACING, w, vh + VERTICAL_SPACING);
				}
				break;
			}
		}
	}

	
	@Override
	protected void onMeasure(int arg0, int arg1) {
		int selfWidth = MeasureSpec.getSize(arg0);
		int count = this.getChildCount();
		int row = 1;
		int cellWidth = 0;
		int cellHeight = 0;
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			v.setLayoutParams(params);
			v.measure(0, 0);
			int vw = v.getMeasuredWidth();
			int vh = v.getMeasuredHeight();
			cellWidth += vw + HORIZONTAL_SPACING;
			// When the running width passes the given width, the count restarts from this child's
			// width alone and row increases; rows after the first add no height.
			if(cellWidth>selfWidth){
				cellWidth = vw;
				row ++;
			}
			// Ends as the tallest laid-out child's height plus 10.
			if(row == 1 || i == 0){
				cellHeight = Math.max(cellHeight, vh + VERTICAL_SPACING);
			}
		}
		// Height of a single row
		setMeasuredDimension(selfWidth, cellHeight);
	}


}
