/*
 * Receives the start and completion callbacks of a share posted from SharePageView, keeping a
 * reference to the page that started it.
 */
package com.selnebex.xiangzhu.ui.page.user;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener implements SocializeListeners.SnsPostListener {
	final SharePageView sharePage;
	ShareResultListener(SharePageView sharePage) {
		this.sharePage = sharePage;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA medium, int eCode, SocializeEntity entity) {
	}
}
