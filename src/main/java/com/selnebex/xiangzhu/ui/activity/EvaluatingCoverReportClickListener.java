/*
 * Opens the evaluation report for the activity's userId, passed as the "userId" extra, and
 * finishes the cover page so it is not left on the back stack.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;
import android.view.View;

class EvaluatingCoverReportClickListener implements View.OnClickListener {
    final EvaluatingCoverActivity activity;

    EvaluatingCoverReportClickListener(EvaluatingCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, EvaluationReportActivity_.class);
        intent.putExtra("userId", activity.userId);
        activity.startActivity(intent);
        activity.finish();
    }
}
