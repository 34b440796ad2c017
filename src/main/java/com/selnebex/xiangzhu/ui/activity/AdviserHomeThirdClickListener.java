/*
 * Forwards any click on the view it is attached to straight to the activity's onChooseProjectClick
 * handler; the clicked view itself is ignored.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class AdviserHomeThirdClickListener implements View.OnClickListener {
    private final AdviserHomePageActivity_ activity;

    AdviserHomeThirdClickListener(AdviserHomePageActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onChooseProjectClick();
    }
}
