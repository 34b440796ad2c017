/*
 * Parses the record answer and replaces the activity's record list in place, so the adapter
 * holding that same list sees the change after notifyDataSetChanged. A non-200 status is routed to
 * failed, which clears the list and shows the error panel.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

import com.selnebex.xiangzhu.model.bean.RecommendRecordResult;
import com.selnebex.xiangzhu.utils.GsonUtil;
import com.selnebex.xiangzhu.utils.login.ApiCallbackAdapter;
import com.selnebex.xiangzhu.utils.login.Result;

/**
 * Puts the loaded records into the list, or shows the empty prompt or the network error panel.
 */
class RecordsLoadCallback extends ApiCallbackAdapter {
    final RecommendRecordActivity activity;

    RecordsLoadCallback(RecommendRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Result result) {
        RecommendRecordResult answer = GsonUtil.fromJson(result.getData().toString(), RecommendRecordResult.class);
        // Sending a bad status to failed makes it end the same way as a network error.
        if (answer.status != 200) {
            failed(result);
            return;
        }
        activity.hideLoading();
        // Clearing before adding means an answer with null data leaves an empty list, which then
        // shows the empty prompt.
        activity.recordList2.clear();
        if (answer.data != null) {
            activity.recordList2.addAll(answer.data);
        }
        activity.recordAdapter.notifyDataSetChanged();
        if (activity.recordList2.isEmpty()) {
            activity.emptyListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void failed(Result result) {
        activity.hideLoading();
        // The old records are cleared as well, so the error panel does not sit over stale rows.
        activity.recordList2.clear();
        activity.recordAdapter.notifyDataSetChanged();
        activity.netErrorPanel.setVisibility(View.VISIBLE);
    }
}
