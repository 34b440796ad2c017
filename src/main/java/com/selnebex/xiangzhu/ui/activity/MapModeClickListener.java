package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

import com.selnebex.xiangzhu.R;

class MapModeClickListener implements View.OnClickListener {
    final MapPageActivity activity;

    MapModeClickListener(MapPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Pages 1010 and 1011 share the project search panel, so both reset it and clear the
        // search results.
        if (activity.pageId == 1010
                || activity.pageId == 1011) {
            activity.searchPageFragment.reset();
            activity.searchPageFragment.hide();
            activity.projectMapController.clearSearchResult();
        } else if (activity.pageId == 1020) {
            // Panels are compared by identity with currentPanel.
            if (activity.currentPanel == activity.timeRouteFragment) {
                activity.timeRouteFragment.reset();
                activity.timeRouteFragment.hide();
            } else if (activity.currentPanel == activity.transferRouteFragment) {
                activity.transferRouteFragment.reset();
                activity.transferRouteFragment.hide();
                activity.timeRouteFragment.reset();
                activity.timeRouteFragment.show(activity);
            }
            // The route is cleared on page 1020 even when neither panel is current.
            activity.schoolMapController.clearRoute();
        } else if (activity.pageId == 1030) {
            activity.locationButton.setImageResource(R.drawable.location_icon02);
            activity.walkRouteFragment.reset();
            activity.walkRouteFragment.hide();
        }
        // The card collapses on every page id, including ones that match no branch.
        if (activity.cardView.isExpanded()) {
            activity.cardView.setExpanded(false);
        }
    }
}
