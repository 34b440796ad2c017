/*
 * Dialog button listener that leaves the concern screen for HomePageActivity, whatever button
 * index it gets. CLEAR_TOP finishes the activities above an existing home instance rather than
 * stacking another.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

class GoHomeDialogClickListener implements DialogInterface.OnClickListener {
    final IntelligentChoiceRoomConcern concern;

    GoHomeDialogClickListener(IntelligentChoiceRoomConcern concern) {
        this.concern = concern;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(concern, HomePageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        concern.startActivity(intent);

    }
}
