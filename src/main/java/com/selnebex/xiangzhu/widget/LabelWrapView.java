/*
 * Places children in a single left-to-right row, each preceded by a 5 px gap and with its top at y
 * 5. Layout stops at the first child that would run past the width, or at the sixth child. The
 * measured height is the tallest child plus 5, and the width is the full spec size.
 */
package com.selnebex.xiangzhu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 标签样式的ViewGroup
 */
public class LabelWrapView extends ViewGroup {

	private static final int ZERO_OFFSET = 0;
	private static final int SPACING = 5;
	public int leftValue=5;
	public int rightValue=5;
	public int topValue=5;
    public int buttonValue=5; 
    
	public LabelWrapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LabelWrapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LabelWrapView(Context context) {
		super(context);
	}
	
	public void setLeftValue(int leftValue){
		this.leftValue=leftValue;
	}
	public void setRightValue(int rightValue){
		this.rightValue=rightValue;
	}
	public void setTopValue(int topValue){
		this.topValue=topValue;
	}
	public void setButtonValue(int buttonValue){
		this.buttonValue=buttonValue;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();
		final int width = r - l;

		int currentX = 0;
		int currentY ;
		int line = 0;
		for (int i = 0; i < count; i++) {
			final View view = getChildAt(i);
			final int childW = view.getMeasuredWidth();
			final int childH = view.getMeasuredHeight();
			line = line+1;//当前第几个子元素
			 // currentX becomes this child's right edge: at width 300 with 100 px children the
			 // edges are 105 and 210, and the third (315) breaks the loop.
			 currentX += childW + SPACING;
			 // 单行排列，超出宽度或超过5个时不再摆放
			 if (currentX > width || line > 5)
				 break;
			 	// The top is always SPACING, whatever the child's height, so children line up at
			 	// the top and the tallest fits the measured height.
			 	currentY = childH + SPACING;
				view.layout(currentX - childW, currentY-childH, currentX, currentY);
		}

	}
	/**
	 * The height comes from the tallest child's height plus SPACING. With no children it is 0.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int widthSize = width - ZERO_OFFSET;
		int childCount = getChildCount();
		int y = 0;
		for (int i = 0; i < childCount; i++) {
			final View view = getChildAt(i);
			view.measure(0, 0);
			y = Math.max(y, view.getMeasuredHeight() + SPACING);
		}

		setMeasuredDimension(widthSize, y);
	}
}
