/*
 * Lists project names from the base list adapter, one item_project_name row each; updateData swaps
 * in a new list and redraws.
 */
package com.selnebex.xiangzhu.ui.adapter;

import android.content.Context;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ProjectName;
import com.selnebex.xiangzhu.utils.adapter.BaseListAdapter;
import com.selnebex.xiangzhu.utils.adapter.ViewHolder;

import java.util.List;

/** Project names; a project without a name is the heading of the list of all projects. */
public class ProjectAdapter extends BaseListAdapter<ProjectName> {

    public ProjectAdapter(Context context, List<ProjectName> projects) {
        super(context, projects, R.layout.item_project_name);
    }

    /**
     * The passed list itself becomes the data, with no copy, and notifyDataSetChanged makes the
     * list view bind the rows again.
     */
    public void updateData(List<ProjectName> projects) {
        mItems = projects;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, ProjectName item) {
        // Only a null Name gets the add_concern_all text; an empty but non-null Name shows as a
        // blank row.
        holder.setText(R.id.tv_name, item.Name == null ? mContext.getString(R.string.add_concern_all) : item.Name);
    }
}
