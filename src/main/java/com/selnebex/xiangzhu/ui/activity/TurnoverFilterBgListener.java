/*
 * Forwards every click on the view it is set on to the activity's onTurnoverFilterHide; the
 * clicked view is not passed along.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class TurnoverFilterBgListener implements View.OnClickListener {
    final RecommendRecordActivity_ activity;

    TurnoverFilterBgListener(RecommendRecordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onTurnoverFilterHide();
    }
}
