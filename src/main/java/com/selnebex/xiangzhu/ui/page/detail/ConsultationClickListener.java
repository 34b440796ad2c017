/*
 * Forwards a click to the owning DetailsPageView's handleClick, which decides the action by the
 * view passed in.
 */
package com.selnebex.xiangzhu.ui.page.detail;

import android.view.View;

class ConsultationClickListener implements View.OnClickListener {
    final DetailsPageView owner;

    ConsultationClickListener(DetailsPageView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.handleClick(view);
    }
}
