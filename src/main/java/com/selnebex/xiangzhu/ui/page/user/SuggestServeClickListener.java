/*
 * Hands clicks on the serve button, along with the clicked view, to the suggestion page's
 * onClick(View).
 */
package com.selnebex.xiangzhu.ui.page.user;

import android.view.View;

class SuggestServeClickListener implements View.OnClickListener {

    final SuggestPage page;

    SuggestServeClickListener(SuggestPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.onClick(view);
    }
}
