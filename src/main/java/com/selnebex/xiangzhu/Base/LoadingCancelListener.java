package com.selnebex.xiangzhu.Base;

import android.content.DialogInterface;

/**
 * A loading dialog cancelled with Back is dropped, so the next showLoading builds a new one.
 */
class LoadingCancelListener implements DialogInterface.OnCancelListener {
    private final BaseActivity activity;

    LoadingCancelListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.hideLoading();
    }
}
