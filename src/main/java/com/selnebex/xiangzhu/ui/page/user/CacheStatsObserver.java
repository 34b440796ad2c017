/*
 * Receives the package-size result on the platform's binder callback and forwards it to the page's
 * cacheHandler as message 1 under the "PackageStats" key. The label update therefore runs on the
 * handler's thread rather than the binder thread.
 */
package com.selnebex.xiangzhu.ui.page.user;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;

class CacheStatsObserver extends IPackageStatsObserver.Stub{

	final UserSettingsPage page;
	
	CacheStatsObserver(UserSettingsPage page){
		this.page = page;
	}
	@Override
	public void onGetStatsCompleted(PackageStats pStats, boolean succeeded)
			throws RemoteException {
		Message msg = page.cacheHandler.obtainMessage(1);
		Bundle data = new Bundle();
		
		data.putParcelable("PackageStats", pStats);
		msg.setData(data);
		page.cacheHandler.sendMessage(msg);
		
	}

}
