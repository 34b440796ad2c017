/*
 * Receives the share SDK's post callback for a unit page. When the status code is 200, it records
 * a property-model view with the page's projectId and unitName, read when the share completes, so
 * a page change made before that time changes what is recorded. onStart and other codes do
 * nothing.
 */
package com.selnebex.xiangzhu.ui.page.detail;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;

class UnitShareListener implements SocializeListeners.SnsPostListener {
	final UnitDetailPage owner;

	UnitShareListener(UnitDetailPage owner) {
		this.owner = owner;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
		if (200 == stCode) {
			UserActionRecorder.INSTANCE.recordPropertyModelView(owner.projectId, owner.unitName);
		}
	}
}
