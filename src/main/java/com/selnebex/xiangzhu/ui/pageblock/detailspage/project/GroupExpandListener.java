/*
 * Keeps at most one group open in the card's unit list: whenever a group expands, every other
 * group is collapsed.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

class GroupExpandListener implements android.widget.ExpandableListView.OnGroupExpandListener {
    final HouseTypeCardView cardView;

    GroupExpandListener(HouseTypeCardView cardView) {
        super();
        this.cardView = cardView;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        int count = cardView.typeExpandableList.getExpandableListAdapter()
                .getGroupCount();
        for (int i = 0; i < count; i++) {
            // Skipping the group that just expanded leaves it open; collapsing a group that is
            // already collapsed has no effect.
            if (groupPosition != i) {
                cardView.typeExpandableList.collapseGroup(i);
            }
        }

    }
}
