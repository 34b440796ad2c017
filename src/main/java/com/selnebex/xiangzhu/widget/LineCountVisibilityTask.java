/*
 * Runnable that shows the owner's arrow only when its text view has more than maxLines lines, and
 * removes the arrow otherwise.
 */
package com.selnebex.xiangzhu.widget;

import android.view.View;

class LineCountVisibilityTask implements Runnable {
	final MoreTextView owner;
	final int maxLines;

	LineCountVisibilityTask(MoreTextView owner, int maxLines) {
		this.owner = owner;
		this.maxLines = maxLines;
	}

	@Override
	public void run() {
		// Before the text is laid out, getLineCount reports 0, so the arrow stays gone.
		int lineCount = owner.textView.getLineCount();
		owner.arrowView.setVisibility(lineCount > maxLines ? View.VISIBLE : View.GONE);
	}
}
