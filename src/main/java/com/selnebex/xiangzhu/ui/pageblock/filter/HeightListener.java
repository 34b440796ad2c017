/*
 * Keeps a card's expand icon in step with its LabelWordWrapView. State 0 sets the down icon, state
 * 1 sets the up icon, and any other state leaves the icon unchanged.
 */
package com.selnebex.xiangzhu.ui.pageblock.filter;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.widget.LabelWordWrapView;

class HeightListener implements LabelWordWrapView.OnHeightStateChangedListener {
    final FilterCardBlock owner;

    HeightListener(FilterCardBlock owner) {
        this.owner = owner;
    }

    @Override
    public void onHeightStateChanged(int newState) {
        if (newState == 0) {
            owner.expandIcon.setImageResource(R.drawable.filter_panel_card_down);
        } else if (newState == 1) {
            owner.expandIcon.setImageResource(R.drawable.filter_panel_card_up);
        }
    }
}
