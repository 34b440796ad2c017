/*
 * Toggles a school row between showing four projects and all expandedCount of them, swapping the
 * expand icon and storing the shown count for the row's position in adapter.expandedCounts.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;
import android.widget.ImageView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.SchoolEstateProjectBean;

import java.util.ArrayList;

/**
 * 展开或收起的点击事件
 */
class SchoolEstateExpandClickListener implements View.OnClickListener
{
    final FamousSchoolActivity.SchoolListAdapter adapter;
    final FamousSchoolActivity.SchoolViewHolder row;
    final ImageView expandIcon;
    final int position;
    final int expandedCount;
    final ArrayList items;

    SchoolEstateExpandClickListener(FamousSchoolActivity.SchoolListAdapter adapter, FamousSchoolActivity.SchoolViewHolder row, ImageView expandIcon,
                                    int position, int expandedCount, ArrayList items)
    {
        this.adapter = adapter;
        this.row = row;
        this.expandIcon = expandIcon;
        this.position = position;
        this.expandedCount = expandedCount;
        this.items = items;
    }

    @Override
    public void onClick(View v)
    {
        int count = row.propertiesContainer.getChildCount();

        // Collapsing always leaves six children, so more than six marks an expanded row.
        if(count > 6)
        {
            expandIcon.setImageResource(R.drawable.open_school);
            // Walks down from the second-to-last child to index 5, keeping children 0 to 4 and the
            // last child; for example, 10 children lose indices 8, 7, 6 and 5.
            for(int i = count - 2; i > 4; i--)
            {
                row.propertiesContainer.removeView(row.propertiesContainer.getChildAt(i));
            }
            adapter.expandedCounts.put(position, 4);
        }
        else
        {
            expandIcon.setImageResource(R.drawable.pack_up_school);

            for(int i = 4; i < expandedCount; i++)
            {
                // Item i goes in at index i + 1, after the first five children and before the last
                // one; with expandedCount 7, items 4, 5 and 6 land at indices 5, 6 and 7.
                row.propertiesContainer.addView(adapter.createProjectItem((SchoolEstateProjectBean) items.get(i)), i + 1);
            }

            adapter.expandedCounts.put(position, expandedCount);
        }
    }
}
