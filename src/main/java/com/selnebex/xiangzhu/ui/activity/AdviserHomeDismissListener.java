package com.selnebex.xiangzhu.ui.activity;

import android.content.DialogInterface;

class AdviserHomeDismissListener implements DialogInterface.OnDismissListener
{
	final AdviserHomePageActivity activity;
	AdviserHomeDismissListener(AdviserHomePageActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		activity.finish();
	}
}
