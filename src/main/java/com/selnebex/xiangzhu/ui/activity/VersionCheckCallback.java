/*
 * Handles the version check response for the welcome screen and decides whether to offer an
 * update. On status 200 it compares the installed versionName with the server's versionId; a
 * difference shows an update dialog whose cancel and confirm buttons get
 * ForceUpdateDismissListener and UpdateConfirmListener, both holding this callback to reach the
 * UI. A matching version, a non-200 status and a failure all end in OnlineChatHelper.delayedJump
 * with the UI's firstLaunch flag.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.widget.Toast;

import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.SystemVersionBean;
import com.selnebex.xiangzhu.model.bean.SystemVersionData;
import com.selnebex.xiangzhu.utils.DialogUtil;
import com.selnebex.xiangzhu.utils.GsonUtil;
import com.selnebex.xiangzhu.utils.OnlineChatHelper;
import com.selnebex.xiangzhu.utils.login.ApiCallbackAdapter;
import com.selnebex.xiangzhu.utils.login.NetworkUtils;
import com.selnebex.xiangzhu.utils.login.Result;

class VersionCheckCallback extends ApiCallbackAdapter {
    final WelcomeUI ui;

    VersionCheckCallback(WelcomeUI ui) {
        this.ui = ui;
    }

    @Override
    public void success(Result result) {
        // The payload is parsed from the string form of result.getData().
        SystemVersionBean SVB = GsonUtil.fromJson(result.getData().toString(), SystemVersionBean.class);
        SystemVersionData SV = SVB.getData();

        if (SVB.getStatus() == 200) {
            String versionId = SV.getVersionId();
            String update = SV.getForceUpdate();
            // For a non-forced update the progress bar reference is dropped, so the later download
            // receives null for it.
            if (!(update.toUpperCase().equals("Y"))) {
                ui.progressBar = null;
            }
            // The cancel label follows the same forced check that ForceUpdateDismissListener uses,
            // where cancelling a forced update finishes the screen.
            String mCancel_test = update.toUpperCase().equals("Y") ? ui.getString(R.string.user_dialog_cancel_droout) : ui.getString(R.string.user_dialog_cancel_updata);

            String verName = ui.packageInfo.versionName;

            // An exact string compare: installed "1.2" against server "1.2.0" counts as different
            // and offers an update.
            if (!verName.equals(versionId)) {
                DialogUtil.showDialog(ui, ui.getString(R.string.user_setting_updata), ui.getString(R.string.user_setting_sure_updata), ui.getString(R.string.user_dialog_determine_updata), mCancel_test, " " + verName + " ->" + versionId, 2);
                // The listeners go on DialogUtil's static buttons right after showDialog, so they
                // act on the dialog just shown.
                DialogUtil.cancelButton.setOnClickListener(new ForceUpdateDismissListener(this, update));
                DialogUtil.confirmButton.setOnClickListener(new UpdateConfirmListener(this, update, SV, versionId));
            } else {
                OnlineChatHelper.delayedJump(ui, ui.firstLaunch);
            }
        } else {
            // A non-200 status shows the server's error message and continues without offering an
            // update.
            Toast.makeText(ui, SVB.getErrorMsg(), Toast.LENGTH_SHORT).show();
            OnlineChatHelper.delayedJump(ui, ui.firstLaunch);
        }
    }

    @Override
    public void failed(Result result) {
        // A failure without data shows no toast and skips the offline check, but still continues
        // below.
        if (result != null && result.getData() != null) {
            Toast.makeText(ui, "" + result.getData(), Toast.LENGTH_SHORT).show();
            boolean isConnected = NetworkUtils.isNetworkConnected(ui);
            // Only an offline failure sets the version_has_check_down preference to "Y".
            if (!isConnected) {
                PreferenceUtils.put(ui, "version_has_check_down", "Y");
            }
        }
        OnlineChatHelper.delayedJump(ui, ui.firstLaunch);
    }

    @Override
    public boolean isConnected() {
        // Connectivity is read fresh from the welcome UI's context on each call.
        return NetworkUtils.isNetworkConnected(ui);
    }
}
