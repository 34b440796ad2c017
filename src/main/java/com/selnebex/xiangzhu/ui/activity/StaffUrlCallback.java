/*
 * Stores the parsed brochure answer on the activity as it is, with no status check. failed is not
 * overridden here.
 */
package com.selnebex.xiangzhu.ui.activity;

import com.selnebex.xiangzhu.model.bean.StaffBuildingBook;
import com.selnebex.xiangzhu.utils.GsonUtil;
import com.selnebex.xiangzhu.utils.login.ApiCallbackAdapter;
import com.selnebex.xiangzhu.utils.login.Result;

/**
 * Keeps the staff member's own brochure, which "我的楼书" opens.
 */
class StaffUrlCallback extends ApiCallbackAdapter {
    final RecommendReportActivity activity;

    StaffUrlCallback(RecommendReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Result result) {
        // Replaces any brochure kept from an earlier call.
        activity.staffBuildingBook = GsonUtil.fromJson(result.getData().toString(), StaffBuildingBook.class);
    }
}
