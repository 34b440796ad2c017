/*
 * Handles the scan result dialog's confirm button: it dismisses the dialog through DialogUtil,
 * then finishes the activity held by the owning ScanResultCallback.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

import com.selnebex.xiangzhu.utils.DialogUtil;

class ScanDialogConfirmListener implements View.OnClickListener
{
	final ScanResultCallback parent;
	ScanDialogConfirmListener(ScanResultCallback scanResultCallback)
	{
		parent = scanResultCallback;
	}
	@Override
	public void onClick(View v)
	{
		DialogUtil.dismissDialog();
		parent.activity.finish();
	}
}
