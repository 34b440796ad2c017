package com.selnebex.xiangzhu.View.Activity;

import com.selnebex.xiangzhu.Base.BaseActivity;

/** Reload of the error page when the followed list did not load: loads it again. */
class ConcernRetryCallback implements BaseActivity.RetryCallback {
    final MyConcernActivity activity;

    ConcernRetryCallback(MyConcernActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.showLoading();
        activity.presenter.attachView(activity);
    }
}
