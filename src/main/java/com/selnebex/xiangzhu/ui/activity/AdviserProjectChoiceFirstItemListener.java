/*
 * Toggles a project from the collected list in or out of the activity's shared selectedProjects
 * when its row is clicked. A true result from removeSelectedById takes the removal branch;
 * otherwise the row's project is appended unless the selection already holds maxSelectedCount
 * items. After a change the tag flow adapter and all four list adapters are notified, so every
 * view built from the selection redraws.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class AdviserProjectChoiceFirstItemListener implements AdapterView.OnItemClickListener {
    private final AdviserProjectChoiceActivity activity;

    AdviserProjectChoiceFirstItemListener(AdviserProjectChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Long projectId = activity.collectedProjects.get(position).Id;
        boolean removed = activity.removeSelectedById(projectId);
        if (removed) {
            // 需要删除
            activity.flowAdapter.notifyDataChanged();
            activity.suggestionAdapter.notifyDataSetChanged();
            activity.collectAdapter.notifyDataSetChanged();
            activity.intelligentAdapter.notifyDataSetChanged();
            activity.pinyinAdapter.notifyDataSetChanged();
            if (activity.selectedProjects.isEmpty()) {
                // Once the last project is gone, the empty state is reset with false.
                activity.updateEmptyState(false);
            }
        } else {
            // The add branch marks the state non-empty before the cap check, so this runs even
            // when the add is refused.
            activity.updateEmptyState(true);
            // With maxSelectedCount 5 and five projects already selected, the click adds nothing
            // and notifies no adapter.
            if (activity.selectedProjects.size() < activity.maxSelectedCount) {
                activity.selectedProjects.add(activity.collectedProjects.get(position));
                activity.suggestionAdapter.notifyDataSetChanged();
                activity.flowAdapter.notifyDataChanged();
                activity.collectAdapter.notifyDataSetChanged();
                activity.intelligentAdapter.notifyDataSetChanged();
                activity.pinyinAdapter.notifyDataSetChanged();
            }
        }
    }
}
