/*
 * Builds the tag views for the adviser home page's project flow layout: each ProjectName in the
 * list given to the constructor becomes one inflated item whose projectName text shows its Name.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ProjectName;

import java.util.List;

class AdviserHomeProjectTagAdapter extends TagAdapter<ProjectName> {
    private final AdviserHomePageActivity activity;

    /**
     * datas is a raw List handed to TagAdapter; getView treats every entry as a ProjectName.
     */
    AdviserHomeProjectTagAdapter(AdviserHomePageActivity activity, List datas) {
        super(datas);
        this.activity = activity;
    }

    @Override
    public View getView(FlowLayout parent, int position, ProjectName projectName) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated against activity.tagFlowLayout with attachToRoot false, so the item gets that
        // parent's layout params but is returned unattached for the flow layout to place.
        View rootView = inflater.inflate(R.layout.adviser_home_page_cv_project_item, activity.tagFlowLayout, false);
        TextView projectNameView = (TextView) rootView.findViewById(R.id.projectName);
        projectNameView.setText(projectName.Name);
        return rootView;
    }
}
