/*
 * Handles the update dialog's confirm button. A forced update reveals the rl_pb progress layout on
 * the welcome UI; otherwise the app continues at once through delayedJump. In both cases the
 * dialog closes and the APK download starts on a new thread, whose ApkDownloadRunnable reads this
 * listener's package-visible parent, data and versionId fields.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.SystemVersionData;
import com.selnebex.xiangzhu.utils.DialogUtil;
import com.selnebex.xiangzhu.utils.OnlineChatHelper;

class UpdateConfirmListener implements View.OnClickListener {
    final VersionCheckCallback parent;
    private final String forceUpdate;
    final SystemVersionData data;
    final String versionId;

    UpdateConfirmListener(VersionCheckCallback parent, String forceUpdate, SystemVersionData data, String versionId) {
        this.parent = parent;
        this.forceUpdate = forceUpdate;
        this.data = data;
        this.versionId = versionId;
    }

    @Override
    public void onClick(View view) {
        if (forceUpdate.toUpperCase().equals("Y")) {
            // The layout is looked up on demand and kept on the UI object.
            parent.ui.updateLayout = (RelativeLayout) parent.ui.findViewById(R.id.rl_pb);
            parent.ui.updateLayout.setVisibility(View.VISIBLE);
        } else {
            OnlineChatHelper.delayedJump(parent.ui, parent.ui.firstLaunch);
        }

        DialogUtil.dismissDialog();

        // The download always starts, even when the update is not forced and the app has already
        // moved on.
        new Thread(new ApkDownloadRunnable(this)).start();
    }
}
