/*
 * Click handler that forwards a tap to the cancel callback of the dialog's ChoiceListener.
 */
package com.selnebex.xiangzhu.widget;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	
	final ReturnDialog dialog;

	@Override
	public void onClick(View v) {
		dialog.listener.cancel();
	}

	CancelClickListener(ReturnDialog dialog) {
		this.dialog = dialog;
	}

}
