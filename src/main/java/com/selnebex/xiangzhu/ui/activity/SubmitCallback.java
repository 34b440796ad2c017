package com.selnebex.xiangzhu.ui.activity;

import android.widget.Toast;

import com.selnebex.xiangzhu.logic.visit.VisitOrderSubmitter;

class SubmitCallback implements VisitOrderSubmitter.OrderListener
{
	final VisitHouseOfflineActivity activity;
	SubmitCallback(VisitHouseOfflineActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onOrderSuccess()
	{
		activity.successDialog.show();
		// Both outcomes clear pendingSubmit, so the submit click handler accepts the next tap.
		activity.pendingSubmit = false;
	}
	@Override
	public void onOrderFailure()
	{
		Toast.makeText(activity, "信息提交失败，请检查网络情况!", Toast.LENGTH_SHORT).show();
		// On failure only a toast is shown, and the order is kept so it can be submitted again.
		activity.pendingSubmit = false;
	}
}
