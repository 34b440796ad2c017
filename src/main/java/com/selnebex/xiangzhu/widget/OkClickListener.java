/*
 * Click handler that forwards a tap to the ok callback of the dialog's ChoiceListener.
 */
package com.selnebex.xiangzhu.widget;

import android.view.View;

class OkClickListener implements View.OnClickListener {
	
	final ReturnDialog dialog;

	@Override
	public void onClick(View v) {
		dialog.listener.ok();
	}

	OkClickListener(ReturnDialog dialog) {
		this.dialog = dialog;
	}

}
