/*
 * Forwards every click to the activity's onTurnoverTrueClick; the listener keeps only the activity
 * it was built with.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class TurnoverTrueListener implements View.OnClickListener {
    final RecommendRecordActivity_ activity;

    TurnoverTrueListener(RecommendRecordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onTurnoverTrueClick();
    }
}
