/*
 * Receives the outcome of loading the user's collected projects for the project choice screen. On
 * success each ProjectBrief is copied into a new ProjectName holding only its Id and Name and
 * appended to the activity's collectedProjects, then the collect list is refreshed. Both outcomes
 * end the same way: the prompt text is shown when that list is empty and hidden otherwise.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.bean.ProjectName;
import com.selnebex.xiangzhu.remote.CollectLoader;

import java.util.ArrayList;

class CollectedProjectsLoadCallback implements CollectLoader.CollectListener {
    private final AdviserProjectChoiceActivity activity;

    CollectedProjectsLoadCallback(AdviserProjectChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<ProjectBrief> collects) {
        for (ProjectBrief p : collects) {
            ProjectName item = new ProjectName();
            item.Id = p.Id;
            item.Name = p.Name;
            // Appends to whatever the list already holds, so a repeated successful load adds the
            // same projects again.
            activity.collectedProjects.add(item);
        }
        activity.collectAdapter.notifyDataSetChanged();

        if (activity.collectedProjects.isEmpty()) {
            activity.promptView.setVisibility(View.VISIBLE);
            activity.promptView.setText("你还没有收藏任何楼盘");
        } else {
            // INVISIBLE hides the prompt but keeps its space in the layout.
            activity.promptView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onFailure() {
        // 加载失败. 打印提示
        if (activity.collectedProjects.isEmpty()) {
            activity.promptView.setVisibility(View.VISIBLE);
            activity.promptView.setText("你还没有收藏任何楼盘");
        } else {
            activity.promptView.setVisibility(View.INVISIBLE);
        }
    }
}
