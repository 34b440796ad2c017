/*
 * Forwards any click to the generated record activity's onRegistrationTrueClick, ignoring the view
 * it was attached to.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class RegistrationTrueListener implements View.OnClickListener {
    final RecommendRecordActivity_ activity;

    RegistrationTrueListener(RecommendRecordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onRegistrationTrueClick();
    }
}
