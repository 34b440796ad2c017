/*
 * Dialog button listener that closes the concern screen's exitDialog, whichever button index
 * arrives, and keeps the user on the screen.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final IntelligentChoiceRoomConcern concern;

    DismissDialogClickListener(IntelligentChoiceRoomConcern concern) {
        this.concern = concern;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        concern.exitDialog.dismiss();
    }
}
