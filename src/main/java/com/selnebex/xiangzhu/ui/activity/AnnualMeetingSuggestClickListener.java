/*
 * On click, opens UserSettingActivity with the "Title" extra set to the suggestion item string. It
 * then finishes the annual meeting screen, so returning from settings does not come back to it.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;
import android.view.View;

import com.selnebex.xiangzhu.R;

class AnnualMeetingSuggestClickListener implements View.OnClickListener {
    final AnnualMeetingActivity annualMeetingActivity;
    
    AnnualMeetingSuggestClickListener(AnnualMeetingActivity activity) {
        annualMeetingActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(annualMeetingActivity, UserSettingActivity.class);
        intent.putExtra("Title", annualMeetingActivity.getString(R.string.user_item_suggest));
        annualMeetingActivity.startActivity(intent);
        annualMeetingActivity.finish();
    }
}
