/*
 * A GridView that swallows every ACTION_MOVE during touch dispatch, so its own scrolling never
 * sees drag motion while the other actions are dispatched as usual.
 */
package com.selnebex.xiangzhu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 
 * @类描述：解决GridView与ScrollView滑动时间冲突问题
 */
public class GrapeGridView extends GridView {

	public GrapeGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GrapeGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GrapeGridView(Context context) {
		super(context);
	}

	/**
	 * 直接消费滑动事件，GridView自身不处理滑动
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true marks the move as handled without calling super; down, up and cancel
		// still reach the normal GridView dispatch.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

}
