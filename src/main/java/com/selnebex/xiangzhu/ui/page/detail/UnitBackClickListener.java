/*
 * Forwards a back-button click to the owning DetailsPageView's handleClick, which decides the
 * action by the view.
 */
package com.selnebex.xiangzhu.ui.page.detail;

import android.view.View;

class UnitBackClickListener implements View.OnClickListener {
    final DetailsPageView owner;

    UnitBackClickListener(DetailsPageView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.handleClick(view);
    }
}
