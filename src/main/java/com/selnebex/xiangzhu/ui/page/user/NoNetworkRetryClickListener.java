/*
 * Forwards every click to the page's no-argument onClick and ignores which view was clicked.
 */
package com.selnebex.xiangzhu.ui.page.user;

import android.view.View;

class NoNetworkRetryClickListener implements View.OnClickListener {

    final NoNetworkPage page;

    NoNetworkRetryClickListener(NoNetworkPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.onClick();
    }
}
