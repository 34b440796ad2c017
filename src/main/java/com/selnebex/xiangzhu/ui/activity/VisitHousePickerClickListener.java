/*
 * Closes the visitor-number dialog without reading the picker, so order.personNumber and the
 * visitor text keep their previous values.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class VisitHousePickerClickListener implements View.OnClickListener
{
	final VisitHouseOfflineActivity activity;
	VisitHousePickerClickListener(VisitHouseOfflineActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		activity.visitorNumberDialog.dismiss();
	}
}
