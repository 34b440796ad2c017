/*
 * Handles messages on the thread whose looper it was created with. For the timeout message only,
 * and only while the web view is below 100% progress, it hides the loading overlay and shows a
 * network-timeout toast.
 */
package com.selnebex.xiangzhu.ui.page.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.selnebex.xiangzhu.R;

class TimeoutHandler extends Handler
{
    final WebPageView aboutUs;

    TimeoutHandler(WebPageView aboutUs) {
        this.aboutUs = aboutUs;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == WebPageView.timeoutWhat && aboutUs.webView.getProgress() < 100) {
            aboutUs.loadingLayout.setVisibility(View.GONE);
            Toast.makeText(aboutUs.getContext(), aboutUs.getContext().getString(R.string
                .app_network_timeout), Toast.LENGTH_LONG)
                .show();
        }
    }
}
