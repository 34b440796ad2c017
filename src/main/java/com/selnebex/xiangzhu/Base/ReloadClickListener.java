package com.selnebex.xiangzhu.Base;

import android.view.View;

/**
 * The reload button of the network-error page runs the retry that the screen registered.
 */
class ReloadClickListener implements View.OnClickListener {
    private final BaseActivity activity;

    ReloadClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.retryCallback != null) {
            activity.retryCallback.onRetry();
        }
    }
}
