/*
 * Parses the project summary answer and hands it to bindData only when the status is 200 and data
 * is present. Every other outcome hides the progress cover and shows a toast: the answer's own
 * error text, or the timeout text on a network failure.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.FloorBuildingInfoBean;
import com.selnebex.xiangzhu.utils.AppUtils;
import com.selnebex.xiangzhu.utils.GsonUtil;
import com.selnebex.xiangzhu.utils.login.ApiCallbackAdapter;
import com.selnebex.xiangzhu.utils.login.Result;

/**
 * The project's floor plans and building marks (/yfyj/propertysummary): a status 200 answer
 * fills the screen; otherwise the progress cover goes and the reason is shown.
 */
class PropertySummaryCallback extends ApiCallbackAdapter {
    final FloorBuildingActivity activity;

    PropertySummaryCallback(FloorBuildingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Result result) {
        FloorBuildingInfoBean bean = GsonUtil.fromJson(result.getData().toString(), FloorBuildingInfoBean.class);
        // This branch leaves the progress cover as it is; only the two failure paths here hide it.
        if (bean.getStatus() == 200 && bean.getData() != null) {
            activity.bindData(bean);
        } else {
            activity.progressLayout.setVisibility(View.GONE);
            AppUtils.showToast(bean.getErrorMsg());
        }
    }

    @Override
    public void failed(Result error) {
        // Hiding the cover first keeps it from staying over the screen when no data will come.
        activity.progressLayout.setVisibility(View.GONE);
        AppUtils.showToast(activity.getString(R.string.app_network_timeout));
    }
}
