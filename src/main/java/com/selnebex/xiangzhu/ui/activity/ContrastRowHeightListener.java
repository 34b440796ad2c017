/*
 * Layout listener that makes the two cells of each content-grid row equally tall by growing the
 * shorter one to the other's height. It reads the cell's view and index from the ContentHolder
 * that ContrastTextAdapter fills.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

class ContrastRowHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ProjectContrastActivity.ContentHolder holder;

    ContrastRowHeightListener(ProjectContrastActivity.ContentHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        // Only odd indexes act, so cell 1 is paired with 0, cell 3 with 2, and so on.
        if (holder.index > 0 && holder.index % 2 == 1) {
            int current = holder.contentView.getHeight();
            View next = holder.activity.contentGridView.getChildAt(holder.index - 1);
            // A cell bound while the grid has no row laid out (its listener stays) has no neighbour.
            if (next == null) return;
            int nextHeight = next.getHeight();
            // Example: this cell at 120 px and its neighbour at 90 px set the neighbour to 120.
            // Equal heights change nothing, so the relayout this causes settles.
            if (current > nextHeight) {
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, current);
                next.setLayoutParams(params);
            } else if (current < nextHeight) {
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nextHeight);
                holder.contentView.setLayoutParams(params);
            }

        }
    }
}
