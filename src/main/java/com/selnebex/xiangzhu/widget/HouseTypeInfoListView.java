/*
 * A ListView that always measures with an AT_MOST height of Integer.MAX_VALUE >> 2 instead of the
 * parent's limit, so it takes the full height of all its rows.
 */
package com.selnebex.xiangzhu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class HouseTypeInfoListView extends ListView {

	public HouseTypeInfoListView(Context context) {
		super(context);
	}

	public HouseTypeInfoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HouseTypeInfoListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The shift keeps the size inside the bits a MeasureSpec keeps for size, whose top two
		// bits hold the mode.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
