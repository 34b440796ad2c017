/*
 * Binds ProjectName rows for a project choice list: each row shows the name, and shows its check
 * image only when the activity's selectedProjects contains that project.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Context;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ProjectName;
import com.selnebex.xiangzhu.utils.adapter.BaseListAdapter;
import com.selnebex.xiangzhu.utils.adapter.ViewHolder;

import java.util.List;

class ProjectChoiceNameAdapterAlt extends BaseListAdapter<ProjectName> {
    final AdviserProjectChoiceActivity activity;

    ProjectChoiceNameAdapterAlt(AdviserProjectChoiceActivity activityArg, Context context, List<ProjectName> infos, int layoutId) {
        super(context, infos, layoutId);
        activity = activityArg;
    }

    @Override
    public void convert(ViewHolder holder, ProjectName projectName) {
        holder.setText(R.id.projectName, projectName.Name);
        // Visibility is set in both branches because list rows are recycled, and a row reused from
        // a selected project would otherwise keep its check mark.
        if (activity.selectedProjects.contains(projectName)) {
            holder.setVisible(R.id.checkImage, true);
        } else {
            holder.setVisible(R.id.checkImage, false);
        }
    }
}
