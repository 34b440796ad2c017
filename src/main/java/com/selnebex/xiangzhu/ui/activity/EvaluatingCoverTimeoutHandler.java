package com.selnebex.xiangzhu.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.selnebex.xiangzhu.R;

class EvaluatingCoverTimeoutHandler extends Handler {
    final EvaluatingCoverActivity activity;

    EvaluatingCoverTimeoutHandler(EvaluatingCoverActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Only message 9527 from the timeout task is handled. While the page is still loading, it hides
     * the root layout and shows a long network-timeout toast.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case EvaluatingCoverActivity.timeoutWhat:
                if (activity.webView.getProgress() >= 100) break;
                activity.rootLayout.setVisibility(View.GONE);
                Toast.makeText(activity, activity.getString(R.string.app_network_timeout), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
