package com.selnebex.xiangzhu.ui.page.detail;

import android.view.View;

/**
 * Forwards to handleClick, which finishes the host activity for ib_go_back.
 */
class BackClickListener implements View.OnClickListener {
    final SchoolDetailPageBuilder owner;

    BackClickListener(SchoolDetailPageBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.handleClick(view);
    }
}
