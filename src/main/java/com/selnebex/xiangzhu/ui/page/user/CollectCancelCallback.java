/*
 * Handles the reply to cancelling one favourite in CollectView, updating that view's list, adapter
 * and empty-state image.
 */
package com.selnebex.xiangzhu.ui.page.user;

import android.view.View;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.BaseBean;
import com.selnebex.xiangzhu.utils.AppUtils;
import com.selnebex.xiangzhu.utils.GsonUtil;
import com.selnebex.xiangzhu.utils.login.ApiCallbackAdapter;
import com.selnebex.xiangzhu.utils.login.NetworkUtils;
import com.selnebex.xiangzhu.utils.login.Result;

/**
 * 我的收藏页面--取消收藏结果回调
 * 
 * 
 * 
 */
class CollectCancelCallback extends ApiCallbackAdapter {

	final CollectView owner;
	/**
	 * Index in owner.projects of the entry being cancelled, captured when the request starts; a
	 * successful reply removes the entry at this index.
	 */
	final int position;

	CollectCancelCallback(CollectView owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void success(Result result) {
		// The payload is parsed as JSON. Only status 200 counts as success; any other status shows
		// the server's message.
		BaseBean bean = GsonUtil.fromJson(result.getData().toString(), BaseBean.class);
		if (bean.getStatus() == 200) {
			owner.projects.remove(position);
			owner.adapter.notifyDataSetChanged();
			// When the last entry is removed, the list is hidden and the empty image is shown.
			if (owner.projects.size() == 0) {
				owner.listView.setVisibility(View.GONE);
				owner.emptyImage.setVisibility(View.VISIBLE);
			}
			AppUtils.showToast(owner.context.getString(R.string.user_collect_cancel));
		} else {
			AppUtils.showToast(bean.getErrorMsg());
		}
	}

	@Override
	public void failed(Result result) {
		if (result != null && result.getData() != null) {
			AppUtils.showToast(result.getData() + "");
		}
	}

	@Override
	public boolean isConnected() {
		return NetworkUtils.isConnected(owner.context);
	}

}
