/*
 * Toggles a tapped search suggestion in selectedProjects and refreshes every project adapter so
 * the check marks agree. A project that is already selected is removed by Id, and the empty state
 * is reported once nothing is left. An unselected project is added only while fewer than
 * maxSelectedCount projects are chosen.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class ProjectChoiceItemClickListener implements AdapterView.OnItemClickListener {
    final AdviserProjectChoiceActivity activity;

    ProjectChoiceItemClickListener(AdviserProjectChoiceActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.removeSelectedById(activity.suggestionProjects.get(position).Id)) {
            activity.flowAdapter.notifyDataChanged();
            activity.suggestionAdapter.notifyDataSetChanged();
            activity.collectAdapter.notifyDataSetChanged();
            activity.intelligentAdapter.notifyDataSetChanged();
            activity.pinyinAdapter.notifyDataSetChanged();
            if (activity.selectedProjects.isEmpty()) {
                activity.updateEmptyState(false);
            }
        } else {
            // updateEmptyState(true) runs even when the limit blocks the add; with
            // maxSelectedCount 5 and five chosen, the list is left unchanged.
            activity.updateEmptyState(true);
            if (activity.selectedProjects.size() < activity.maxSelectedCount) {
                activity.selectedProjects.add(activity.suggestionProjects.get(position));
                activity.suggestionAdapter.notifyDataSetChanged();
                activity.flowAdapter.notifyDataChanged();
                activity.collectAdapter.notifyDataSetChanged();
                activity.intelligentAdapter.notifyDataSetChanged();
                activity.pinyinAdapter.notifyDataSetChanged();
            }
        }
    }
}
