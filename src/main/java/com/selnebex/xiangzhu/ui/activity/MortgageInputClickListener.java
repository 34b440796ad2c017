/*
 * Click listener that moves the cursor of MortgageCalculationActivity's totalInput to the end of
 * its text. An empty input is left as it is.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

import com.selnebex.xiangzhu.utils.FormatUtils;

class MortgageInputClickListener implements View.OnClickListener {
    final MortgageCalculationActivity activity;

    MortgageInputClickListener(MortgageCalculationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!FormatUtils.isEmpty((Object) activity.totalInput.getText().toString())) {
            activity.totalInput.setSelection(activity.totalInput.getText().toString().length());
        }
    }
}
