/*
 * Forwards every click to the page's onClick, which dispatches on the clicked view's id.
 */
package com.selnebex.xiangzhu.ui.page.title;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {
    private final BaseTitlePage_ page;

    BackClickListener(BaseTitlePage_ page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.onClick(view);
    }
}
