/*
 * Forwards every click to the visit activity's onVisitTimeCancelClick; no dialog or order state
 * changes here directly.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class VisitHouseTimeClickListener implements View.OnClickListener
{
	final VisitHouseOfflineActivity_ activity;
	VisitHouseTimeClickListener(VisitHouseOfflineActivity_ activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		activity.onVisitTimeCancelClick();
	}
}
