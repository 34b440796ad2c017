/*
 * Receives the transfer's progress, success and failure and shows each in the owner's progress bar
 * and shared notification, re-posting it with id 0 every time. The first progress update registers
 * the pause receiver, and progress updates bind notification clicks to the pause broadcast.
 * Success unregisters that receiver, opens the installer and rebinds clicks to the install
 * broadcast. A 416 failure is handled as an already-complete file and gets the same finished look.
 */
package com.selnebex.xiangzhu.utils.login;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.selnebex.xiangzhu.R;

import java.io.File;

class DownloadCallback extends RequestCallBack<File> {
	final ApkDownloader owner;

	DownloadCallback(ApkDownloader owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// 416 is the HTTP status for a range that can't be satisfied; here it leads to the
		// finished-file path: full bar, install text and the installer opened.
		if (error.getExceptionCode() == 416) {
			if (owner.progressBar != null) {
				// Max 1 with progress 1 fills the bar without needing the real file size.
				owner.progressBar.setMax(1);
				owner.progressBar.setProgress(1);
			}
			owner.createInstallReceiver();
			owner.notification.contentView.setViewVisibility(R.id.noti_pd,
					View.INVISIBLE);
			owner.notification.contentView.setViewVisibility(R.id.noti_tv_r,
					View.VISIBLE);

			Intent installIntent = new Intent();
			installIntent.setAction(Intent.ACTION_VIEW);
			installIntent.addCategory(Intent.CATEGORY_DEFAULT);
			installIntent.setDataAndType(Uri.fromFile(new File(ApkDownloader.savePath)),
					"application/vnd.android.package-archive");
			owner.context.startActivity(installIntent);
			ApkDownloader.collapseStatusBar(owner.context);
			
			// In this branch a tap on the notification opens the installer directly, instead of
			// sending the install broadcast used in onSuccess.
			PendingIntent pendingIntent = PendingIntent.getActivity(
					owner.context, 0, installIntent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			owner.notification.contentIntent = pendingIntent;

		} else {
			// Any other error only changes the title to the failure text; the progress view is
			// left as it was.
			owner.notification.contentView.setTextViewText(R.id.noti_tv,
					owner.context.getString(R.string.down_failure));
		}

		owner.notificationManager.notify(0, owner.notification);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		if (owner.progressBar != null) {
			owner.progressBar.setMax((int) total);
			owner.progressBar.setProgress((int) current);
		}
		owner.notification.contentView.setProgressBar(R.id.noti_pd,
				(int) total, (int) current, false);
		if (!owner.pauseRegistered) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(owner.pauseAction);
			owner.context.registerReceiver(owner.pauseReceiver, intentFilter);// 注册暂停和开始下载
			owner.pauseRegistered = true;
		}
		Intent intent = new Intent(owner.pauseAction);
		// Same action and request code 0 on every tick, so each call returns the matching existing
		// PendingIntent.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(owner.context, 0,
				intent, PendingIntent.FLAG_IMMUTABLE);
		owner.notification.contentView.setOnClickPendingIntent(R.id.rl_root,
				pendingIntent);

		owner.notificationManager.notify(0, owner.notification);
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		// Nulled after unregistering so a second pass skips unregisterReceiver, which throws for a
		// receiver that isn't registered.
		if (owner.pauseReceiver != null) {
			owner.context.unregisterReceiver(owner.pauseReceiver);// 取消广播
			owner.pauseReceiver = null;
		}

		owner.notification.contentView.setViewVisibility(R.id.noti_pd,
				View.INVISIBLE);
		owner.notification.contentView.setViewVisibility(R.id.noti_tv_r,
				View.VISIBLE);

		Intent installIntent = new Intent();
		installIntent.setAction(Intent.ACTION_VIEW);
		installIntent.addCategory(Intent.CATEGORY_DEFAULT);
		installIntent.setDataAndType(Uri.fromFile(new File(ApkDownloader.savePath)),
				"application/vnd.android.package-archive");
		// Opens the installer view for savePath at once; the notification click bound below lets
		// the user open it again.
		owner.context.startActivity(installIntent);
		ApkDownloader.collapseStatusBar(owner.context);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(owner.installAction);
		// The receiver was built in startDownload, but it is registered only here, so install
		// broadcasts are heard only after a successful finish.
		owner.context.registerReceiver(owner.installReceiver, intentFilter);// 注册安装事件
		Intent intent = new Intent(owner.installAction);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(owner.context, 0,
				intent, PendingIntent.FLAG_IMMUTABLE);
		owner.notification.contentView.setOnClickPendingIntent(R.id.rl_root,
				pendingIntent);
		owner.notificationManager.notify(0, owner.notification);
	}
}
