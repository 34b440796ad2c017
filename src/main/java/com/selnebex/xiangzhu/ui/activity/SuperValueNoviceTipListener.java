/*
 * Dismiss handler for the novice tip that hides the given layout and stores false under
 * "novice_measured_report" in preferences. The load task's activity serves as the context for that
 * write.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.rallarix.chat.utils.PreferenceUtils;

class SuperValueNoviceTipListener implements View.OnClickListener {

    private final SuperValueActivity.ProjectLoadTask host;
    private final RelativeLayout layout;

    SuperValueNoviceTipListener(SuperValueActivity.ProjectLoadTask task, RelativeLayout layout) {
        this.host = task;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        layout.setVisibility(View.GONE);
        PreferenceUtils.putBoolean(this.host.activity, "novice_measured_report", false);
    }
}
