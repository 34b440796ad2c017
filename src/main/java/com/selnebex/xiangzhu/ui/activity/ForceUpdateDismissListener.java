/*
 * Handles the cancel button of the update dialog. When the update is forced ("Y", with case
 * ignored through toUpperCase) cancel finishes the welcome UI; otherwise the dialog is dismissed
 * and the app continues through OnlineChatHelper.delayedJump with the UI's firstLaunch flag.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

import com.selnebex.xiangzhu.utils.DialogUtil;
import com.selnebex.xiangzhu.utils.OnlineChatHelper;

class ForceUpdateDismissListener implements View.OnClickListener {
    private final VersionCheckCallback parent;
    private final String forceUpdate;

    ForceUpdateDismissListener(VersionCheckCallback callback, String forceUpdate) {
        this.parent = callback;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void onClick(View v) {
        if (forceUpdate.toUpperCase().equals("Y")) {
            parent.ui.finish();
        } else {
            DialogUtil.dismissDialog();
            OnlineChatHelper.delayedJump(parent.ui, parent.ui.firstLaunch);
        }
    }
}
