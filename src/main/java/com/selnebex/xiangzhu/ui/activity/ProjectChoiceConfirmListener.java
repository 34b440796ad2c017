/*
 * Confirms the project choice by returning the activity's selectedProjects under the "ProjectList"
 * extra with result code -1, the value of Activity.RESULT_OK, and finishing.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;
import android.view.View;

class ProjectChoiceConfirmListener implements View.OnClickListener {
    private final AdviserProjectChoiceActivity activity;

    ProjectChoiceConfirmListener(AdviserProjectChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent data = new Intent();
        data.putExtra("ProjectList", activity.selectedProjects);
        activity.setResult(-1, data);
        activity.finish();
    }
}
