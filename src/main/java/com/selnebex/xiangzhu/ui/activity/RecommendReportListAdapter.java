/*
 * Fills each ranking row by writing four fields of its item into the row's text views through the
 * ViewHolder that convert receives. The list, context and row layout are handed to
 * BaseListAdapter.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Context;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.RecommendReportListItem;
import com.selnebex.xiangzhu.utils.adapter.BaseListAdapter;
import com.selnebex.xiangzhu.utils.adapter.ViewHolder;

import java.util.List;

/**
 * One staff member of the ranking per row: place, staff number, mobile and recommendations.
 */
class RecommendReportListAdapter extends BaseListAdapter<RecommendReportListItem> {
    final RecommendReportActivity activity;

    RecommendReportListAdapter(RecommendReportActivity activity, Context context, List<RecommendReportListItem> items, int layoutId) {
        super(context, items, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, RecommendReportListItem item) {
        // The values are shown exactly as the item holds them, with no formatting.
        holder.setText(R.id.rankingSort, item.sort);
        holder.setText(R.id.rankingNo, item.recommend_no);
        holder.setText(R.id.rankingMobile, item.mobile);
        holder.setText(R.id.rankingNum, item.num);
    }
}
