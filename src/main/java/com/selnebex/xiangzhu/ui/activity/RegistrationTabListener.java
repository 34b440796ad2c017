/*
 * Forwards any click to the generated record activity's onRegistrationFilterToggle, ignoring the
 * view it was attached to.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class RegistrationTabListener implements View.OnClickListener {
    final RecommendRecordActivity_ activity;

    RegistrationTabListener(RecommendRecordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onRegistrationFilterToggle();
    }
}
