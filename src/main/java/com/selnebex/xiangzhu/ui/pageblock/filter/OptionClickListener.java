/*
 * Routes a click on an option to the owning card's onOptionClicked. The cast relies on
 * bindListeners attaching this listener only to option TextViews.
 */
package com.selnebex.xiangzhu.ui.pageblock.filter;

import android.view.View;
import android.widget.TextView;

class OptionClickListener implements View.OnClickListener {
    final FilterCardBlock owner;

    OptionClickListener(FilterCardBlock owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onOptionClicked((TextView) v);
    }
}
