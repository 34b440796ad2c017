/*
 * Answers the concern screen's return dialog. ok only dismisses confirmDialog and leaves the user
 * on the screen, while cancel goes to HomePageActivity.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;

import com.selnebex.xiangzhu.widget.ReturnDialog;

class ConcernDialogCallback implements ReturnDialog.ChoiceListener {
    final IntelligentChoiceRoomConcern concern;

    ConcernDialogCallback(IntelligentChoiceRoomConcern concern) {
        this.concern = concern;
    }

    @Override
    public void ok() {
        concern.confirmDialog.dismiss();
    }

    @Override
    public void cancel() {
        //点击取消回到首页
        Intent intent = new Intent(concern, HomePageActivity.class);
        // CLEAR_TOP finishes the activities above an existing HomePageActivity instead of stacking
        // another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        concern.startActivity(intent);
    }
}
