/*
 * Finishes the adviser home page whenever the dialog it listens to is dismissed, by a button, back
 * or code.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.DialogInterface;

class AdviserHomeOnAssessDismissListener implements DialogInterface.OnDismissListener
{
	final AdviserHomePageActivity activity;
	AdviserHomeOnAssessDismissListener(AdviserHomePageActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		activity.finish();
	}
}
