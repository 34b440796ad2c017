/*
 * Forwards any click to the generated record activity's onRegistrationAllClick, ignoring the view
 * it was attached to.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class RegistrationAllListener implements View.OnClickListener {
    final RecommendRecordActivity_ activity;

    RegistrationAllListener(RecommendRecordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onRegistrationAllClick();
    }
}
