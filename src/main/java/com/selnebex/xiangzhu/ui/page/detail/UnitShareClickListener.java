/*
 * Forwards a share click to the owning DetailsPageView's handleClick, which decides the action by
 * the view.
 */
package com.selnebex.xiangzhu.ui.page.detail;

import android.view.View;

class UnitShareClickListener implements View.OnClickListener {
    final DetailsPageView owner;

    UnitShareClickListener(DetailsPageView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.handleClick(view);
    }
}
