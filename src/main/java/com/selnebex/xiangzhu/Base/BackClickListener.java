package com.selnebex.xiangzhu.Base;

import android.view.View;

/**
 * The back arrow of the network-error page closes the screen.
 */
class BackClickListener implements View.OnClickListener {
    private final BaseActivity activity;

    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
