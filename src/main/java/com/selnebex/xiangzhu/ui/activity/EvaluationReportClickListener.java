/*
 * Forwards each click, with its view, to the activity's onOptionClick, the same target as
 * EvaluationReportBackClickListener.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class EvaluationReportClickListener implements View.OnClickListener {
    final EvaluationReportActivity_ activity;

    EvaluationReportClickListener(EvaluationReportActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onOptionClick(v);
    }
}
