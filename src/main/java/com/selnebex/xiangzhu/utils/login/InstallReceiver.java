/*
 * Handles the install broadcast from the finished-download notification by opening the package
 * installer view for ApkDownloader.savePath and then collapsing the status bar.
 */
package com.selnebex.xiangzhu.utils.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

class InstallReceiver extends BroadcastReceiver {
	final ApkDownloader owner;

	InstallReceiver(ApkDownloader owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other actions are ignored; the filter registered in onSuccess lists only installAction.
		if (intent.getAction().equals(owner.installAction)) {
			Intent installIntent = new Intent();
			installIntent.setAction(Intent.ACTION_VIEW);
			installIntent.addCategory(Intent.CATEGORY_DEFAULT);
			installIntent.setDataAndType(Uri.fromFile(new File(ApkDownloader.savePath)),
					"application/vnd.android.package-archive");
			context.startActivity(installIntent);
			ApkDownloader.collapseStatusBar(context);
		}
	}
}
