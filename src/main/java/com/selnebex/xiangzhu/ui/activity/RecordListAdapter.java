package com.selnebex.xiangzhu.ui.activity;

import android.content.Context;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.RecommendRecordListItem;
import com.selnebex.xiangzhu.utils.adapter.BaseListAdapter;
import com.selnebex.xiangzhu.utils.adapter.ViewHolder;

import java.util.List;

/**
 * One recommendation per row: the customer's account, the day of the recommendation, and whether
 * the customer registered and bought ("1" yes, anything else no).
 */
class RecordListAdapter extends BaseListAdapter<RecommendRecordListItem> {
    final RecommendRecordActivity activity;

    RecordListAdapter(RecommendRecordActivity activity, Context context, List<RecommendRecordListItem> records, int layoutId) {
        super(context, records, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, RecommendRecordListItem item) {
        holder.setText(R.id.recordAccount, item.account);
        holder.setText(R.id.recordTime, RecommendRecordActivity.formatMonthDay(item.recommendTime));
        holder.setText(R.id.recordRegister, "1".equals(item.isRegister) ? "注册" : "未注册");
        holder.setText(R.id.recordDeal, "1".equals(item.isDeal) ? "成交" : "未成交");
    }
}
