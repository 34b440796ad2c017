/*
 * Forwards every click to the visit activity's onChooseProjectClick; the clicked view plays no
 * part.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class VisitHouseRetryClickListener implements View.OnClickListener
{
	final VisitHouseOfflineActivity_ activity;
	VisitHouseRetryClickListener(VisitHouseOfflineActivity_ activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		activity.onChooseProjectClick();
	}
}
