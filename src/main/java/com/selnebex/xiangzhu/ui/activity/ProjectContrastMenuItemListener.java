/*
 * Handles the delete item of a contrast row's swipe menu. It releases the row's selection, removes
 * the project from the stored compare list and from the shown list, and shows the empty prompt
 * when no projects remain.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.selnebex.xiangzhu.model.bean.ProjectBriefCheckable;
import com.selnebex.xiangzhu.model.db.beangenerator.ProjectCompareListAccessor;

class ProjectContrastMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {

   private final ProjectContrastListActivity activity;

    ProjectContrastMenuItemListener(ProjectContrastListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                ProjectBriefCheckable brief = activity.projects.get(position);
                // A checked row returns its selection before it is removed, so the activity's
                // selection count does not keep counting a row that is gone.
                if(brief.checked) {
                    activity.decrementSelection();
                }
                ProjectCompareListAccessor.GetInstance().RemoveProject(brief.projectBrief.Id);
                activity.projects.remove(position);
                // The adapter is notified only after the list removal, so it redraws from the
                // shortened list.
                activity.projectAdapter.notifyDataSetChanged();
                if(activity.projects.size() == 0) {
                    activity.noProjectPrompt.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
