/*
 * Handles the server reply for a scanned code. success parses the reply into a BaseBean. On status
 * 200 it records completion in preferences and shows a one-button dialog quoting the scanned
 * content; otherwise it toasts the server's error message. failed toasts the raw data, and
 * isConnected reports network availability for the settings activity.
 */
package com.selnebex.xiangzhu.ui.activity;

import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.BaseBean;
import com.selnebex.xiangzhu.utils.AppUtils;
import com.selnebex.xiangzhu.utils.DialogUtil;
import com.selnebex.xiangzhu.utils.GsonUtil;
import com.selnebex.xiangzhu.utils.login.ApiCallbackAdapter;
import com.selnebex.xiangzhu.utils.login.NetworkUtils;
import com.selnebex.xiangzhu.utils.login.Result;

class ScanResultCallback extends ApiCallbackAdapter
{
	final UserSettingActivity activity;
	final String content;
	ScanResultCallback(UserSettingActivity activity, String content)
	{
		this.activity = activity;
		this.content = content;
	}
	@Override
	public void success(Result result)
	{
		BaseBean baseBean = GsonUtil.fromJson(result.getData().toString(), BaseBean.class);
		if (baseBean.getStatus() == 200)
		{
			AppUtils.showToast(activity.getString(R.string.zxing_result));
			// The scan_complete flag is written before the dialog appears, so it stays set even if
			// the user never taps confirm.
			PreferenceUtils.putBoolean(activity, "scan_complete", true);
			DialogUtil.showDialog(activity,
					activity.getString(R.string.zxing_result),
					activity.getString(R.string.zxing_result_contenta) + content + activity.getString(R.string.zxing_result_contentb),
					activity.getString(R.string.zxing_ok), null, null, 0);
			// confirmButton is a static field, so the listener is set after showDialog, which
			// targets the dialog just shown.
			DialogUtil.confirmButton.setOnClickListener(new ScanDialogConfirmListener(this));
		}
		else
		{
			AppUtils.showToast(baseBean.getErrorMsg());
		}
	}
	@Override
	public void failed(Result result)
	{
		// A null result or null data shows no toast at all, so such a failure stays silent.
		if (null != result && null != result.getData())
		{
			AppUtils.showToast("" + result.getData());
		}
	}
	@Override
	public boolean isConnected()
	{
		return NetworkUtils.isNetworkAvailable(activity);
	}
}
