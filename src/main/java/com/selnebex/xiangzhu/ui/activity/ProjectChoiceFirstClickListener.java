/*
 * Click handler that forwards any tap to the project choice activity's onPinyinTabClick, ignoring
 * the clicked view.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class ProjectChoiceFirstClickListener implements View.OnClickListener {
    final AdviserProjectChoiceActivity_ activity;

    ProjectChoiceFirstClickListener(AdviserProjectChoiceActivity_ activityArg) {
        activity = activityArg;
    }

    @Override
    public void onClick(View v) {
        activity.onPinyinTabClick();
    }
}
