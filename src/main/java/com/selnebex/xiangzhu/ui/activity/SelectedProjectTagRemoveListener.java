/*
 * Removes a selected project when its tag in the flow layout is clicked, using the click position
 * as the index into selectedProjects. The flow adapter and all four list adapters are then
 * notified so every view built from the selection redraws.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

class SelectedProjectTagRemoveListener implements TagFlowLayout.OnTagClickListener {
    private final AdviserProjectChoiceActivity activity;

    SelectedProjectTagRemoveListener(AdviserProjectChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // 点击删除自己
        activity.selectedProjects.remove(position);
        activity.flowAdapter.notifyDataChanged();
        activity.suggestionAdapter.notifyDataSetChanged();
        activity.collectAdapter.notifyDataSetChanged();
        activity.intelligentAdapter.notifyDataSetChanged();
        activity.pinyinAdapter.notifyDataSetChanged();
        // An empty selection resets the empty state with false, as the item listeners do.
        if (activity.selectedProjects.size() == 0) {
            activity.updateEmptyState(false);
        }
        // Returning true reports the tag click as handled.
        return true;
    }
}
