package com.selnebex.xiangzhu.View.Activity;

import com.selnebex.xiangzhu.Base.BaseActivity;

/** Reload of the error page when a property's detail did not load: loads it again. */
class ReloadCallback implements BaseActivity.RetryCallback {
    final MyConcernActivity activity;

    ReloadCallback(MyConcernActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.showLoading();
        activity.presenter.loadMainDetail(activity, activity.currentId, activity.currentPropertyId);
    }
}
