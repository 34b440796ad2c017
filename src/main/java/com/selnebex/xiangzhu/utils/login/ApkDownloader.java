/*
 * Downloads a file over HTTP to external storage, mirrors progress in one status-bar notification
 * (id 0), then opens the package installer for it. startDownload must come first: it fills the
 * context, URL, name and progress-bar fields, builds the notification and savePath, creates both
 * receivers and starts the transfer. DownloadCallback, PauseReceiver and InstallReceiver each hold
 * this object and read or change its package-private fields directly. PauseReceiver pauses by
 * cancelling downloadHandler and resumes by calling beginDownload again.
 */
package com.selnebex.xiangzhu.utils.login;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RemoteViews;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.selnebex.xiangzhu.R;

import java.io.File;
import java.lang.reflect.Method;

public class ApkDownloader {
	private HttpUtils httpUtils;
	/**
	 * Static, so every instance shares it; the latest createNotification call sets the path that
	 * all installer intents read.
	 */
	public static String savePath;
	boolean paused = false;
	/** Set once pauseReceiver is registered; a resumed download's new callback must not register it again. */
	boolean pauseRegistered;
	Notification notification;
	NotificationManager notificationManager;
	Context context;
	BroadcastReceiver pauseReceiver, installReceiver;
	String pauseAction = "pause";
	String installAction = "install";
	/**
	 * Replaced on each beginDownload call, so it always points at the current transfer.
	 */
	HttpHandler<File> downloadHandler;
	ProgressBar progressBar;
	private String downloadUrl;// 下载链接地址
	String fileName;

	/**
	 * 开始下载
	 */
	public void startDownload(String downloadUrl, Context context, String fileName,
			ProgressBar progressBar) {
		this.context = context;
		this.downloadUrl = downloadUrl;
		this.fileName = fileName;
		this.progressBar = progressBar;
		createNotification(context);
		createPauseReceiver();
		createInstallReceiver();
		beginDownload();
		
	}

	/**
	 * 创建通知
	 * 
	 * @param context
	 */
	private void createNotification(Context context) {
		// 创建一个NotificationManager的引用
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		notification = new Notification(R.drawable.xiangzhu,
				context.getString(R.string.down_process),
				System.currentTimeMillis());
		RemoteViews rv = new RemoteViews(context.getPackageName(),
				R.layout.notify_view);
		notification.contentView = rv;
		notification.contentView.setTextViewText(R.id.noti_tv, fileName);
		// Example: fileName a.apk gives <external storage root>/XiangZhu/File/a.apk.
		savePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/XiangZhu/File/" + fileName;
		// Later notify(0, ...) calls from the callback and receivers update this same notification
		// instead of adding new ones.
		notificationManager.notify(0, notification);

	}

	/**
	 * 创建暂停或继续下载事件广播接收者
	 */
	public void createPauseReceiver() {
		// Shows the clickable root; its click action is attached later, in
		// DownloadCallback.onLoading.
		notification.contentView.setViewVisibility(R.id.rl_root, View.VISIBLE);
		pauseReceiver = new PauseReceiver(this);
	}
	/**
	 * 创建安装事件广播接收者
	 */
	public void createInstallReceiver() {
		installReceiver = new InstallReceiver(this);
	}

	/**
	 * 开始下载
	 */
	final void beginDownload() {
		// Created once and reused when PauseReceiver resumes the transfer through this method.
		if (httpUtils == null) {
			httpUtils = new HttpUtils();
		}
		// 调用download方法，开始下载
		downloadHandler = httpUtils.download(downloadUrl, savePath, true, true,
				new DownloadCallback(this));
	}

	/**
	 * 收起通知栏
	 * 
	 * @param context
	 */
	public static void collapseStatusBar(Context context) {
		try {
			Object statusBarManager =  context.getSystemService("statusbar");
			Method collapse;
			// API level 16 and below expose collapse(), later levels collapsePanels(); both are
			// reached by reflection, and any failure is only logged.
			if (Build.VERSION.SDK_INT <= 16) {
				collapse = statusBarManager.getClass().getMethod("collapse");
			} else {
				collapse = statusBarManager.getClass().getMethod(
						"collapsePanels");
			}
			collapse.invoke(statusBarManager);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
