/*
 * A GridView that measures with AT_MOST Integer.MAX_VALUE >> 2 instead of the parent's height
 * limit, so it expands to show every item.
 */
package com.selnebex.xiangzhu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class OptionsGridView extends GridView {

	public OptionsGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);//带单位的高度
		//AT_MOST配合极大的尺寸，使GridView展开显示全部内容

		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
