package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class VisitHouseSubmitClickListener implements View.OnClickListener
{
	final VisitHouseOfflineActivity activity;
	VisitHouseSubmitClickListener(VisitHouseOfflineActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		activity.confirmDialog.dismiss();

		// submitting blocks a second submit until SubmitCallback clears it on success or failure.
		if (!activity.submitting)
		{
			activity.submitting = true;
			activity.visitOrderSubmitter.submitOrder(activity.visitOrder);
		}
	}
}
