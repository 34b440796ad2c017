/*
 * Forwards every click to the visit activity's onRequirementClick; the clicked view is ignored.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class VisitHouseProjectClickListener implements View.OnClickListener
{
	final VisitHouseOfflineActivity_ activity;
	VisitHouseProjectClickListener(VisitHouseOfflineActivity_ activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		activity.onRequirementClick();
	}
}
