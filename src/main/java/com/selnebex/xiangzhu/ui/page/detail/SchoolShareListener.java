/*
 * Receives the share SDK's post callback for a school page. When the status code is 200, it
 * records a school view under the page's schoolName as it stands at completion time. onStart and
 * any other status code do nothing.
 */
package com.selnebex.xiangzhu.ui.page.detail;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;

class SchoolShareListener implements SocializeListeners.SnsPostListener{
	final SchoolDetailPage owner;

	SchoolShareListener(SchoolDetailPage owner) {
		this.owner = owner;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
		if (stCode == 200) {
			UserActionRecorder.INSTANCE.recordSchoolView(owner.schoolName);
		}
	}

}
