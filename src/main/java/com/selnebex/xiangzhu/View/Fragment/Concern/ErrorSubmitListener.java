/*
 * Passes the error activity's submit action to the handover-time fragment, whose submitError does
 * the work.
 */
package com.selnebex.xiangzhu.View.Fragment.Concern;

import com.selnebex.xiangzhu.View.Activity.MyConcernErrorActivity;

/** Submit of the wrong-handover-time report. */
class ErrorSubmitListener implements MyConcernErrorActivity.SubmitListener {
    final TimeErrorFragment fragment;

    ErrorSubmitListener(TimeErrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubmit() {
        fragment.submitError();
    }
}
