/*
 * Toggles a project's checked flag when its row is tapped, but only if the activity's selection
 * counter accepts the change. The checkbox image in the tapped row is updated together with the
 * flag.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ProjectBriefCheckable;

class ProjectContrastItemClickListener implements AdapterView.OnItemClickListener {
    private final ProjectContrastListActivity activity;

    ProjectContrastItemClickListener(ProjectContrastListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        ImageView imageView = (ImageView) view.findViewById(R.id.checkBox);
        ProjectBriefCheckable brief = activity.projects.get(position);
        // When decrementSelection or incrementSelection returns false, both the flag and the image
        // are left as they were, so the row keeps matching the counter.
        if(brief.checked) {
            if(activity.decrementSelection()) {
                brief.checked = false;
                imageView.setImageResource(R.drawable.check_false);
            }
        }
        else {
            if(activity.incrementSelection()) {
                brief.checked = true;
                imageView.setImageResource(R.drawable.check_true);
            }
        }
    }
}
