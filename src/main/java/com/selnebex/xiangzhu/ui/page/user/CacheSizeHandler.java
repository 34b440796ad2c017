/*
 * Turns a package-stats message from CacheStatsObserver into the cache-size label. It adds the
 * byte sizes of the image loader's disk cache files to the cache size the system reports. It
 * handles messages on the looper of the thread that built the page.
 */
package com.selnebex.xiangzhu.ui.page.user;

import android.content.pm.PackageStats;
import android.os.Handler;
import android.os.Message;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

class CacheSizeHandler extends Handler{
	final UserSettingsPage page;
	
	CacheSizeHandler(UserSettingsPage page){
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			PackageStats stats = (PackageStats) msg.getData().getParcelable("PackageStats");
			if (stats != null) {
				DiskCache diskCache = ImageLoader.getInstance().getDiskCache();
				long imageCacheSize = 0;
				File[] files = diskCache.getDirectory().listFiles();
				// listFiles returns null when the directory cannot be listed; the null check in
				// the loop condition then leaves the image total at zero.
				for (int i = 0; files != null && i < files.length; i++) {
					imageCacheSize += files[i].length();
				}
				// The image disk cache's files count too. Example: 5,242,880 bytes shows as 5.00M.
				long cacheSize = stats.cacheSize + imageCacheSize;
				page.cacheSizeText.setText(String.format("%.2fM",
						cacheSize / 1024.0 / 1024.0));
			}
			break;
		default:
			break;
		}
	}
}
