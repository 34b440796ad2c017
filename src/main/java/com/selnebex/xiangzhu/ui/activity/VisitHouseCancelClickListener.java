/*
 * Routes every click to the visit activity's onBlankClick; the clicked view is ignored.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class VisitHouseCancelClickListener implements View.OnClickListener
{
	final VisitHouseOfflineActivity_ activity;
	VisitHouseCancelClickListener(VisitHouseOfflineActivity_ activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		activity.onBlankClick();
	}
}
