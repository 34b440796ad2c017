/*
 * Only dismisses submitDialog; unlike the submit listener, it sends no order and leaves
 * pendingSubmit untouched.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class VisitHouseRefreshClickListener implements View.OnClickListener
{
	final VisitHouseOfflineActivity activity;
	VisitHouseRefreshClickListener(VisitHouseOfflineActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		activity.submitDialog.dismiss();
	}
}
