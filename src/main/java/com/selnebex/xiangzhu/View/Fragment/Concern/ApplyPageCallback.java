package com.selnebex.xiangzhu.View.Fragment.Concern;

import com.selnebex.xiangzhu.Base.BaseActivity;

/** Reload of the error page: loads the page's data again. */
class ApplyPageCallback implements BaseActivity.RetryCallback {
    final AddConcernFragment fragment;

    ApplyPageCallback(AddConcernFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        ((BaseActivity) fragment.getActivity()).showLoading();
        fragment.presenter.attachView(fragment);
    }
}
