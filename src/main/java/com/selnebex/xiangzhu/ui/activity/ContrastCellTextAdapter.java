/*
 * Adapter for text cells on the project comparison page, showing each cell's title and content in
 * two text views.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ContrastCell;
import com.selnebex.xiangzhu.utils.adapter.BaseListAdapter;
import com.selnebex.xiangzhu.utils.adapter.ViewHolder;

import java.util.List;

//文字Item
class ContrastCellTextAdapter extends BaseListAdapter<ContrastCell> {
    final ContrastProjectActivity activity;

    ContrastCellTextAdapter(ContrastProjectActivity activity, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, ContrastCell item) {
        TextView title = (TextView) holder.findView(R.id.cell_title);
        TextView content = (TextView) holder.findView(R.id.cell_content);

        // Both views are cleared first because row views can be reused; without this a null or
        // empty field would keep the previous row's text.
        title.setText("");
        content.setText("");

        // A null or empty title or content is left blank.
        if (!TextUtils.isEmpty(item.title)) {
            title.setText(item.title);
        }
        if (!TextUtils.isEmpty(item.content)) {
            content.setText(item.content);
        }
    }
}
