package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class VisitHouseDateClickListener implements View.OnClickListener
{
	final VisitHouseOfflineActivity activity;
	VisitHouseDateClickListener(VisitHouseOfflineActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		// Dismisses the visit time dialog without touching order.time.
		activity.visitTimeDialog.dismiss();
	}
}
