/*
 * Forwards any click to the generated record activity's onTurnoverAllClick; the clicked view is
 * not read.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class TurnoverAllListener implements View.OnClickListener {
    final RecommendRecordActivity_ activity;

    TurnoverAllListener(RecommendRecordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onTurnoverAllClick();
    }
}
