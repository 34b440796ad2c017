/*
 * List adapter for saved condition-search entries. Each row shows only the entry's projectName in
 * the tv_root text view of the layout passed in, while the context, raw list and layout id go
 * straight to BaseListAdapter.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Context;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ConditionSearchHistory;
import com.selnebex.xiangzhu.utils.adapter.BaseListAdapter;
import com.selnebex.xiangzhu.utils.adapter.ViewHolder;

import java.util.List;

/**
 * 适配器
 */
class ConditionSearchHistoryAdapter extends BaseListAdapter<ConditionSearchHistory> {
    final ConditionSearchActivity activity;

    ConditionSearchHistoryAdapter(ConditionSearchActivity activity, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, ConditionSearchHistory item) {
        holder.setText(R.id.tv_root, item.projectName);
    }
}
