/*
 * Parses the staff report answer. On status 200 with data it copies seven figures into the
 * activity's text views, replaces the ranking list in place and calls showContent. A bad status or
 * null data is routed to failed, which hides the loading bar and shows the network error panel.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

import com.selnebex.xiangzhu.model.bean.RecommendReportData;
import com.selnebex.xiangzhu.model.bean.RecommendReportResult;
import com.selnebex.xiangzhu.utils.GsonUtil;
import com.selnebex.xiangzhu.utils.login.ApiCallbackAdapter;
import com.selnebex.xiangzhu.utils.login.Result;

/**
 * Fills the report's figures and the ranking, then shows the content; a failure shows the network
 * error panel.
 */
class StaffLoadCallback extends ApiCallbackAdapter {
    final RecommendReportActivity activity;

    StaffLoadCallback(RecommendReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Result result) {
        RecommendReportResult answer = GsonUtil.fromJson(result.getData().toString(), RecommendReportResult.class);
        if (answer.status != 200 || answer.data == null) {
            failed(result);
            return;
        }
        RecommendReportData report = answer.data;
        activity.dayRegistrationsText.setText(report.dayRecNum);
        activity.monthRegistrationsText.setText(report.monthRecNum);
        activity.totalRegistrationsText.setText(report.totalRecNum);
        activity.newVolumeText.setText(report.dayDealNum);
        activity.totalVolumeText.setText(report.totalDealNum);
        activity.percentageText.setText(report.dealRatio);
        activity.rankingText.setText(report.oneselfSort);
        // Clearing first means a null sortList gives an empty ranking instead of keeping the
        // previous one.
        activity.rankingItems.clear();
        if (report.sortList != null) {
            activity.rankingItems.addAll(report.sortList);
        }
        activity.rankingAdapter.notifyDataSetChanged();
        // The content is shown only after the adapter has been told about the new items.
        activity.showContent();
    }

    @Override
    public void failed(Result result) {
        // INVISIBLE keeps the bar's space in the layout, where GONE would remove it.
        activity.loadingBar.setVisibility(View.INVISIBLE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
    }
}
