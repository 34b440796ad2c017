/*
 * Forwards a counter click to the owning DetailsPageView's handleClick, which decides the action
 * by the view.
 */
package com.selnebex.xiangzhu.ui.page.detail;

import android.view.View;

class UnitCounterClickListener implements View.OnClickListener {
    final DetailsPageView owner;

    UnitCounterClickListener(DetailsPageView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.handleClick(view);
    }
}
