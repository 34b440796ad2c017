/*
 * Handler that polls a HomeScrollView's scroll position, posting itself again every 5 ms while the
 * position keeps changing and passing each reading to the scroll listener.
 */
package com.selnebex.xiangzhu.widget;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
	final HomeScrollView scrollView;
	
	ScrollHandler(HomeScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void handleMessage(Message msg) {
		int t = scrollView.getScrollY();
		// Once two readings in a row match, scrolling has settled and polling stops.
		if(scrollView.scrollY != t){
			scrollView.scrollY = t;
			scrollView.handler.sendMessageDelayed(scrollView.handler.obtainMessage(),5);
		}
		if(scrollView.scrollListener != null){
			scrollView.scrollListener.onScroll(t);
		}
	}
}
