/*
 * Removes a tapped tag from the home page's selectedProjects list. When none remain it hides the
 * divider and the tag flow, then refreshes the tag adapter so the flow layout redraws.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

class AdviserHomePageTagClickListener implements TagFlowLayout.OnTagClickListener {
    final AdviserHomePageActivity homePage;

    AdviserHomePageTagClickListener(AdviserHomePageActivity activity) {
        homePage = activity;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        homePage.selectedProjects.remove(position);
        if (homePage.selectedProjects.size() == 0) {
            homePage.firstDivider.setVisibility(View.GONE);
            homePage.tagFlowLayout.setVisibility(View.GONE);
        }
        homePage.projectTagAdapter.notifyDataChanged();
        // Returning true marks the tap as handled.
        return true;
    }
}
