package com.selnebex.xiangzhu.ui.adapter;

import android.content.Context;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.Entity.BasicEntity.SellUserPropertyMain;
import com.selnebex.xiangzhu.utils.adapter.BaseListAdapter;
import com.selnebex.xiangzhu.utils.adapter.ViewHolder;

import java.util.List;

/** The dynamics of a followed property: title and summary. */
public class DynamicListAdapter extends BaseListAdapter<SellUserPropertyMain.DataEntity.Node5Entity> {

    public DynamicListAdapter(Context context, List<SellUserPropertyMain.DataEntity.Node5Entity> dynamics) {
        super(context, dynamics, R.layout.item_dynamic);
    }

    @Override
    public void convert(ViewHolder holder, SellUserPropertyMain.DataEntity.Node5Entity item) {
        holder.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_summary, item.getSummary());
    }

    /** The rows hold only text: nothing to let go of. */
    public void release() {
    }
}
