/*
 * Forwards any click on the view it is attached to straight to the activity's onEvaluateClick
 * handler; the clicked view itself is ignored.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class AdviserHomeFourthClickListener implements View.OnClickListener {
    private final AdviserHomePageActivity_ activity;

    AdviserHomeFourthClickListener(AdviserHomePageActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onEvaluateClick();
    }
}
