/*
 * Runnable that asks the given RippleView to redraw by invalidating it.
 */
package com.selnebex.xiangzhu.widget;

class RippleRedrawTask implements Runnable {
	final RippleView rippleView;

	RippleRedrawTask(RippleView view) {
		this.rippleView = view;
	}

	@Override
	public void run() {
		rippleView.invalidate();
	}
}
