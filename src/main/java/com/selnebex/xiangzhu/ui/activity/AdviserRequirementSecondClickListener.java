/*
 * Click handler that calls the requirement activity's saveAndFinish on any tap, whichever view was
 * clicked.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class AdviserRequirementSecondClickListener implements View.OnClickListener {
    final AdviserRequirement_ requirementActivity;

    AdviserRequirementSecondClickListener(AdviserRequirement_ activity) {
        requirementActivity = activity;
    }

    @Override
    public void onClick(View v) {
        requirementActivity.saveAndFinish();
    }
}
