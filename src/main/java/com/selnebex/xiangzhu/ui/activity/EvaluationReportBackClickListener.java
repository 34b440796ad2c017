/*
 * Hands every click, including the clicked view, to the activity's onOptionClick, the same method
 * EvaluationReportClickListener calls.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class EvaluationReportBackClickListener implements View.OnClickListener {
    final EvaluationReportActivity_ activity;

    EvaluationReportBackClickListener(EvaluationReportActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onOptionClick(v);
    }
}
