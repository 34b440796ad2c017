/*
 * Passes each click straight to the page's onClick, so the message button shares the back button's
 * dispatch.
 */
package com.selnebex.xiangzhu.ui.page.title;

import android.view.View;

class MessageClickListener implements android.view.View.OnClickListener {
    private final BaseTitlePage_ page;

    MessageClickListener(BaseTitlePage_ page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.onClick(view);
    }
}
