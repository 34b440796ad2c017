/*
 * Text watcher for a mortgage amount input that acts only in onTextChanged. When built with
 * ignoreInput set to true, it does nothing at all.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.utils.FormatUtils;
import com.selnebex.xiangzhu.utils.AppUtils;

class MortgageTextWatcher implements TextWatcher {
    final MortgageCalculationActivity activity;
    final boolean ignoreInput;
    final EditText input;

    MortgageTextWatcher(MortgageCalculationActivity activity, boolean ignoreInput, EditText input) {
        this.activity = activity;
        this.ignoreInput = ignoreInput;
        this.input = input;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (!ignoreInput) {
            if (FormatUtils.isEmpty((Object) input.getText().toString())) {
                return;
            }
            // A leading zero in a longer value such as "05" clears the field. The change to empty
            // text then hits the empty check and returns, while a lone "0" is kept.
            if (input.getText().toString().startsWith("0") && input.getText().toString().length() > 1) {
                input.setText(null);

            }
            else if (Double.valueOf(input.getText().toString()) > 60) {
                // Values above 60 are capped at 60 and confirmed as the dialog's button does: the
                // rest of the loan goes to the commercial part (a cap over the loan is refused).
                AppUtils.showToast(activity.getString(R.string.counter_prompt_six));
                // Setting "60" fires this watcher again, but 60 is not above 60, so the cap does
                // not repeat.
                input.setText("60");
                new MortgageConfirmClickListener(activity, input, false).onClick(null);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
