/*
 * Click handler that forwards any tap to the requirement activity's checkAnswers; the clicked view
 * is ignored.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class AdviserRequirementFirstClickListener implements View.OnClickListener {
    final AdviserRequirement_ requirementActivity;

    AdviserRequirementFirstClickListener(AdviserRequirement_ activity) {
        requirementActivity = activity;
    }

    @Override
    public void onClick(View v) {
        requirementActivity.checkAnswers();
    }
}
