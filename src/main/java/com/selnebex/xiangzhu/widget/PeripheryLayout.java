package com.selnebex.xiangzhu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.selnebex.xiangzhu.model.bean.ProjectBrief;

/**
 * The nearby-search entrances of a project, side by side in one row of equal widths. A tap on an
 * entrance opens the nearby search of that category around projectBrief.
 */
public class PeripheryLayout extends LinearLayout {
    ProjectBrief projectBrief;

    public PeripheryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the entrances with one view per item of the adapter, each tagged with its index.
     */
    public void setAdapter(BaseAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View itemView = adapter.getView(i, null, this);
            itemView.setTag(i);
            itemView.setOnClickListener(new PeripheryItemClickListener(this, itemView));
            addView(itemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setProjectBriefData(ProjectBrief projectBrief) {
        this.projectBrief = projectBrief;
    }
}
