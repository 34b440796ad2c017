/*
 * List adapter for the text cells of the project contrast grid. It binds title and content, then
 * puts a ContentHolder on each row view so the row-height listener can match heights within a row
 * by the cell's position in contentCells.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ContrastCell;
import com.selnebex.xiangzhu.utils.adapter.BaseListAdapter;
import com.selnebex.xiangzhu.utils.adapter.ViewHolder;

import java.util.List;

class ContrastTextAdapter extends BaseListAdapter<ContrastCell> {

    final ProjectContrastActivity activity;

    ContrastTextAdapter(ProjectContrastActivity activity, Context context, List<ContrastCell> datas, int layoutId) {
        super(context, datas, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, ContrastCell item) {
        TextView titleView = (TextView) holder.findView(R.id.cell_title);
        TextView contentView = (TextView) holder.findView(R.id.cell_content);
        // Both texts are reset first, because a recycled row would otherwise keep a previous
        // cell's text when title or content is empty.
        titleView.setText("");
        contentView.setText("");
        if (!TextUtils.isEmpty(item.title))
            titleView.setText(item.title);
        if (!TextUtils.isEmpty(item.content))
            contentView.setText(item.content);
        View parent = holder.getItemView();
        ProjectContrastActivity.ContentHolder layoutAdjustHolder = (ProjectContrastActivity.ContentHolder) parent.getTag(R.id.tag_first);
        // The holder is kept as a view tag, so a recycled row reuses its holder and only gets its
        // view refreshed.
        if (layoutAdjustHolder == null) {
            layoutAdjustHolder = activity.new ContentHolder();
            layoutAdjustHolder.contentView = parent;
            parent.setTag(R.id.tag_first, layoutAdjustHolder);
        } else {
            layoutAdjustHolder.contentView = parent;
        }
        layoutAdjustHolder.registerLayoutListener();
        // indexOf returns the first equal cell, or -1 if the cell is absent, which the listener's
        // index check skips.
        layoutAdjustHolder.index = activity.contentCells.indexOf(item);

    }
}
