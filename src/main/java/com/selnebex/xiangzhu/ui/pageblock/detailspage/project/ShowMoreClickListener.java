/*
 * Toggles the nearby-school list in FavourableView between three rows plus the button and the full
 * list.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

import android.view.View;
import android.widget.TextView;

class ShowMoreClickListener implements View.OnClickListener{
    final FavourableView owner;
    final TextView toggleText;

    ShowMoreClickListener(FavourableView favourableView, TextView textView) {
        owner = favourableView;
        toggleText = textView;
    }

    @Override
    public void onClick(View v) {
        final int count = owner.schoolContainer.getChildCount();
        // More than 4 children means expanded; example: 6 schools gives 7 children, and removing 3
        // from index 3 leaves 3 rows plus the button.
        if (count > 4) {
            owner.schoolContainer.removeViews(3, count - 4);
            toggleText.setText("查看更多");
        } else {
            owner.addSchoolViews(3, owner.nearbySchools.size());
            toggleText.setText("收起");
        }
    }
}
