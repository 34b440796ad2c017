/*
 * Forwards any click on the filter background to onRegistrationFilterHide of the generated record
 * activity; the view is ignored.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class RegistrationFilterBgListener implements View.OnClickListener {
    final RecommendRecordActivity_ activity;

    RegistrationFilterBgListener(RecommendRecordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onRegistrationFilterHide();
    }
}
