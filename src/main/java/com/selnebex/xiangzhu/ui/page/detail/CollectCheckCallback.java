/*
 * Handles the reply to the favourites check sent when a project page is bound: the reply data is
 * parsed as a BaseBean, and status 207 marks the owner as collected and swaps in the collected
 * icon. Any other status keeps the uncollected default, and failures are only logged.
 */
package com.selnebex.xiangzhu.ui.page.detail;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.BaseBean;
import com.selnebex.xiangzhu.utils.AppUtils;
import com.selnebex.xiangzhu.utils.GsonUtil;
import com.selnebex.xiangzhu.utils.login.ApiCallbackAdapter;
import com.selnebex.xiangzhu.utils.login.NetworkUtils;
import com.selnebex.xiangzhu.utils.login.Result;

class CollectCheckCallback extends ApiCallbackAdapter {
    final HouseDetailsView owner;

    CollectCheckCallback(HouseDetailsView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void success(Result result) {
        String dataString = result.getData().toString();
        BaseBean bean = GsonUtil.fromJson(dataString, BaseBean.class);
        if (bean.getStatus() == 207) {
            owner.collected = true;
            owner.collectButton.setImageResource(R.drawable.user_collected);
        }
    }

    @Override
    public void failed(Result result) {
        if (result != null && result.getData() != null)
            AppUtils.log("" + result.getData());
    }

    @Override
    public boolean isConnected() {
        // Connectivity is judged from the owning view's stored context.
        return NetworkUtils.isNetworkConnected(owner.context);
    }
}
