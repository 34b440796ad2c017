/*
 * Finishes the visit activity whenever the dialog it is registered on is dismissed, however the
 * dismiss happens.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener
{
	final VisitHouseOfflineActivity activity;
	FinishOnDismissListener(VisitHouseOfflineActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		activity.finish();
	}
}
