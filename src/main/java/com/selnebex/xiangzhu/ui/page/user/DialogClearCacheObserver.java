/*
 * After onClick's storage-freeing request completes, re-queries the app's package size so the
 * cache label refreshes; the succeeded flag is not read.
 */
package com.selnebex.xiangzhu.ui.page.user;

import android.content.pm.IPackageDataObserver;
import android.os.RemoteException;

class DialogClearCacheObserver extends IPackageDataObserver.Stub {

	final UserSettingsPage page;

	DialogClearCacheObserver(UserSettingsPage page) {
		this.page = page;
	}

	@Override
	public void onRemoveCompleted(String packageName, boolean succeeded)
			throws RemoteException {
		page.queryCacheSize(page.context.getPackageName());
	}

}
