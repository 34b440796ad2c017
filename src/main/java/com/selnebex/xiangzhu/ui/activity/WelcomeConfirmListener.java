/*
 * On a click, closes the dialog shown through DialogUtil and asks the system to open the file at
 * ApkDownloader.savePath as a package archive, starting that intent from the welcome UI.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selnebex.xiangzhu.utils.DialogUtil;
import com.selnebex.xiangzhu.utils.login.ApkDownloader;

import java.io.File;

/**
 * Installing the downloaded update from the welcome screen's dialog.
 */
class WelcomeConfirmListener implements View.OnClickListener {
    private final WelcomeUI ui;

    WelcomeConfirmListener(WelcomeUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        DialogUtil.dismissDialog();
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // The package-archive MIME type is what lets the system pick an installer for this file,
        // so the file has to exist at savePath by the time of the click.
        installIntent.setDataAndType(Uri.fromFile(new File(ApkDownloader.savePath)),
                "application/vnd.android.package-archive");
        ui.startActivity(installIntent);
    }
}
