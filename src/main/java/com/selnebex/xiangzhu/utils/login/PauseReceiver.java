/*
 * Switches the download between paused and running each time the notification's pause broadcast
 * arrives, then updates the title and re-posts notification 0.
 */
package com.selnebex.xiangzhu.utils.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selnebex.xiangzhu.R;

class PauseReceiver extends BroadcastReceiver {
	final ApkDownloader owner;

	PauseReceiver(ApkDownloader owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(owner.pauseAction)) {
			if (owner.paused) {
				// Resuming calls beginDownload, which starts a new request and replaces
				// downloadHandler.
				owner.beginDownload();
				owner.paused = false;
				owner.notification.contentView.setTextViewText(R.id.noti_tv,
						owner.fileName);
			} else {
				// Pausing cancels the current request; paused then sends the next tap down the
				// resume path.
				owner.downloadHandler.cancel();
				owner.paused = true;
				owner.notification.contentView.setTextViewText(R.id.noti_tv,
						context.getString(R.string.down_pause));
			}

			owner.notificationManager.notify(0, owner.notification);
		}
	}
}
