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
		activity.submitDialog.dismiss();

		// pendingSubmit blocks a second submit until SubmitCallback clears it on success or failure.
		if (!activity.pendingSubmit)
		{
			activity.pendingSubmit = true;
			activity.concernLoader.submitOrder(activity.order);
		}
	}
}
