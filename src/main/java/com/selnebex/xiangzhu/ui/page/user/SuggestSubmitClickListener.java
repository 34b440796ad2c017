/*
 * Sends clicks on the complete button, together with the clicked view, to the suggestion page's
 * onClick(View).
 */
package com.selnebex.xiangzhu.ui.page.user;

import android.view.View;

class SuggestSubmitClickListener implements View.OnClickListener {

    final SuggestPage page;

    SuggestSubmitClickListener(SuggestPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.onClick(view);
    }
}
