/*
 * A ScrollView that tells an optional listener its vertical scroll offset on every touch event it
 * receives. On each ACTION_UP it also queues an empty message, 5 ms later, on a ScrollHandler
 * built around this view in the constructor.
 */
package com.selnebex.xiangzhu.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class HomeScrollView extends ScrollView {
	Handler handler;
	OnScrollListener scrollListener;
	int scrollY;

	public HomeScrollView(Context context) {
		this(context, null);
	}

	public HomeScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HomeScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		handler = new ScrollHandler(this);
	}

	/**滚动位置改变监听器的接口 */
	public interface OnScrollListener {
		void onScroll(int scrollY);
	}

	/** 设置滚动位置改变时监听器 */
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.scrollListener = onScrollListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (scrollListener != null) {
			// Read before super handles the event, so this is the offset before this event's own
			// scrolling is applied.
			scrollY = this.getScrollY();// 获得scrollview的滑动的距离
			scrollListener.onScroll(scrollY);// 调用接口实现滑动位置的监听
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			// Only ACTION_UP queues a message; other actions just report the offset and go to
			// super.
			handler.sendMessageDelayed(handler.obtainMessage(), 5);
			break;
		}
		return super.onTouchEvent(ev);
	}
}
