package com.selnebex.xiangzhu.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.SystemVersionBean;
import com.selnebex.xiangzhu.model.bean.SystemVersionData;
import com.selnebex.xiangzhu.utils.login.ApiCallbackAdapter;
import com.selnebex.xiangzhu.utils.login.ApkDownloader;
import com.selnebex.xiangzhu.utils.login.HttpApi;
import com.selnebex.xiangzhu.utils.login.JsonBuilder;
import com.selnebex.xiangzhu.utils.login.Result;

/**
 * The version check outside the splash screen: from the settings page, and when the network
 * comes back.
 */
public class VersionChecker {

    /**
     * Sends platform 0 and the installed versionCode to the server. When the server names another
     * version the update dialog offers its APK, downloaded with a notification; with notifyLatest
     * an installed current version is said so too. A reply marks the check done in pref
     * version_has_check_down.
     */
    public static void checkVersion(final Context context, final boolean notifyLatest)
            throws PackageManager.NameNotFoundException {
        final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        JsonBuilder builder = new JsonBuilder();
        builder.putInt("platform", 0);
        builder.putInt("versionId", packageInfo.versionCode);
        HttpApi.requestJsonAlt("https://203.0.113.10:8443/config/version", builder.getJson(), null,
                new ApiCallbackAdapter() {
                    @Override
                    public void success(Result result) {
                        SystemVersionBean reply = GsonUtil.fromJson(result.getData().toString(), SystemVersionBean.class);
                        if (reply.getStatus() != 200) {
                            AppUtils.showToast(reply.getErrorMsg());
                            return;
                        }
                        PreferenceUtils.putBoolean(context, "version_has_check_down", true);
                        SystemVersionData version = reply.getData();
                        if (!packageInfo.versionName.equals(version.getVersionId())) {
                            showUpdateDialog(context, packageInfo.versionName, version);
                        } else if (notifyLatest) {
                            AppUtils.showToast(context.getString(R.string.version_latest));
                        }
                    }

                    @Override
                    public void failed(Result error) {
                        if (notifyLatest && error != null && error.getData() != null) {
                            AppUtils.showToast("" + error.getData());
                        }
                    }
                }, "");
    }

    /**
     * Cancel only closes the dialog, also for a forced update: the splash screen is where a forced
     * update holds the user.
     */
    private static void showUpdateDialog(final Context context, String installed, final SystemVersionData version) {
        DialogUtil.showDialog(context, context.getString(R.string.user_setting_updata),
                context.getString(R.string.user_setting_sure_updata),
                context.getString(R.string.user_dialog_determine_updata),
                context.getString(R.string.user_dialog_cancel_updata),
                " " + installed + " ->" + version.getVersionId(), 2);
        DialogUtil.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.dismissDialog();
            }
        });
        DialogUtil.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.dismissDialog();
                new ApkDownloader().startDownload(version.getApkUrl(), context,
                        "xiangzhu" + version.getVersionId() + ".apk", null);
            }
        });
    }
}
