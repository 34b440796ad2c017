/*
 * Passes a click on a card's head view to the owning card's toggleExpand, which expands or
 * collapses its options.
 */
package com.selnebex.xiangzhu.ui.pageblock.filter;

import android.view.View;

class HeadClickListener implements View.OnClickListener {
    final FilterCardBlock owner;

    HeadClickListener(FilterCardBlock owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.toggleExpand();
    }
}
