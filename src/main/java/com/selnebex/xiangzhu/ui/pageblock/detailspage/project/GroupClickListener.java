/*
 * Handles taps on a group row of the card's expandable unit list by toggling that group with
 * animation, instead of letting the list run its default expand handling.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final HouseTypeCardView cardView;

    GroupClickListener(HouseTypeCardView cardView) {
        super();
        this.cardView = cardView;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                long id) {
        if (cardView.typeExpandableList.isGroupExpanded(groupPosition)) {
            cardView.typeExpandableList.collapseGroupWithAnimation(groupPosition);
        } else {
            cardView.typeExpandableList.expandGroupWithAnimation(groupPosition);
        }
        // Returning true marks the click as handled, so the list does not also run its own
        // non-animated toggle on the same group.
        return true;
    }
}
