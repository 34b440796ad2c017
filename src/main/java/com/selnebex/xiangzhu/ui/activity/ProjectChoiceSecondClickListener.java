/*
 * Click handler that forwards any tap to the project choice activity's onCollectTabClick, ignoring
 * the clicked view.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class ProjectChoiceSecondClickListener implements View.OnClickListener {
    final AdviserProjectChoiceActivity_ activity;

    ProjectChoiceSecondClickListener(AdviserProjectChoiceActivity_ activityArg) {
        activity = activityArg;
    }

    @Override
    public void onClick(View v) {
        activity.onCollectTabClick();
    }
}
