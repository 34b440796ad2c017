/*
 * Confirm handler for the mortgage price dialog. It splits the loan total, downPayment divided by
 * 10000, between the accumulation and business inputs. isPrimaryInput says whether the edited
 * input holds the business share, with accumulation capped at 60, or the accumulation share.
 * onClick ignores its view, so it can be called with null.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.utils.FormatUtils;
import com.selnebex.xiangzhu.utils.AppUtils;

class MortgageConfirmClickListener implements View.OnClickListener {
    final MortgageCalculationActivity activity;
    final EditText input;
    final boolean isPrimaryInput;

    MortgageConfirmClickListener(MortgageCalculationActivity activity, EditText input, boolean isPrimaryInput) {
        this.activity = activity;
        this.input = input;
        this.isPrimaryInput = isPrimaryInput;
    }

    @Override
    public void onClick(View v) {
        if (!FormatUtils.isEmpty((Object) input.getText().toString())) {
            // An amount above the total is refused: a toast shows, the input is cleared and the
            // early return keeps the dialog open.
            if (Double.valueOf(input.getText().toString()) > (activity.downPayment / 10000.0)) {
                AppUtils.showToast(activity.getString(R.string.counter_prompt_four));
                input.setText(null);
                return;
            }
            int quality = Integer.parseInt(input.getText().toString());
            if (isPrimaryInput) {
                // Example: a total of 100 and a business input of 30 leave 70, which is over 60,
                // so accumulation becomes 60 and business 40. A business input of 50 gives 50 and
                // 50.
                if (activity.downPayment / 10000.0 - quality > 60.0) {
                    AppUtils.showToast(activity.getString(R.string.counter_prompt_six));
                    activity.accumulationInput.setText("60");
                    activity.businessInput.setText(""+(int) (activity.downPayment / 10000.0 - 60.0));
                } else {
                    activity.accumulationInput.setText("" + (int) (activity.downPayment / 10000.0 - quality));
                    //商贷额度
                    activity.businessInput.setText("" + quality);
                }
            } else {
                activity.businessInput.setText("" + (int) (activity.downPayment / 10000.0 - Double.valueOf(input.getText().toString())));
                activity.accumulationInput.setText("" + quality);
            }
        }
        activity.priceDialog.dismiss();
    }
}
