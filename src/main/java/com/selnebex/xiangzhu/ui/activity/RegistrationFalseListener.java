/*
 * Forwards any click to the generated record activity's onRegistrationFalseClick, ignoring the
 * view it was attached to.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class RegistrationFalseListener implements View.OnClickListener {
    final RecommendRecordActivity_ activity;

    RegistrationFalseListener(RecommendRecordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onRegistrationFalseClick();
    }
}
