/*
 * Click handler that closes the activity's assess dialog and then opens the evaluating list for
 * the user id stored in preferences.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;
import android.view.View;

import com.rallarix.chat.utils.PreferenceUtils;

class AdviserHomePageEvaluateClickListener implements View.OnClickListener {
    final AdviserHomePageActivity activity;

    AdviserHomePageEvaluateClickListener(AdviserHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onAssessDialog.dismiss();
        // The id is read from preferences as a long under "user_id", falling back to 1 when none
        // is stored, and is passed as a string extra.
        Intent intent = new Intent(activity, EvaluatingListActivity_.class)
                .putExtra("userId", String.valueOf(PreferenceUtils.getLong(activity, "user_id", 1L)));
        this.activity.startActivity(intent);
    }
}
