/*
 * Forwards every click to the visit activity's onSubmitClick, passing nothing from the clicked
 * view.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class VisitHouseSaveClickListener implements View.OnClickListener
{
	final VisitHouseOfflineActivity_ activity;
	VisitHouseSaveClickListener(VisitHouseOfflineActivity_ activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		activity.onSubmitClick();
	}
}
