/*
 * Click handler that forwards any tap to the project choice activity's onIntelligentTabClick,
 * ignoring the clicked view.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class ProjectChoiceThirdClickListener implements View.OnClickListener {
    final AdviserProjectChoiceActivity_ activity;

    ProjectChoiceThirdClickListener(AdviserProjectChoiceActivity_ activityArg) {
        activity = activityArg;
    }

    @Override
    public void onClick(View v) {
        activity.onIntelligentTabClick();
    }
}
