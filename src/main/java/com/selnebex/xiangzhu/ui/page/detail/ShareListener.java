/*
 * Share callback that records a property view for the shown project when a share completes with
 * status code 200; other codes and the start event do nothing.
 */
package com.selnebex.xiangzhu.ui.page.detail;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;

class ShareListener implements SocializeListeners.SnsPostListener {
    final HouseDetailsView owner;

    ShareListener(HouseDetailsView owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
        // Reads owner.detail, so bind must have run before a share completes.
        if (stCode == 200)
            UserActionRecorder.INSTANCE.recordPropertyView(owner.detail.Name);
    }
}
