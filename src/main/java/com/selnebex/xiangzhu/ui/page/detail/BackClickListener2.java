package com.selnebex.xiangzhu.ui.page.detail;

import android.view.View;

/**
 * Forwards the back button's click to the owning page's handleClick.
 */
class BackClickListener2 implements View.OnClickListener {
    final DetailsPageView owner;

    BackClickListener2(DetailsPageView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View p1) {
        owner.handleClick(p1);
    }
}
