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
        // search results. Each reset panel saves its cleared selection, so the reload uses it.
        if (activity.pageId == 1010
                || activity.pageId == 1011) {
            activity.searchPageFragment.resetFilter();
            activity.searchPageFragment.applyFilter();
            activity.searchPageFragment.hide();
            activity.projectMapController.goBack();
        } else if (activity.pageId == 1020) {
            // Panels are compared by identity with currentPanel.
            if (activity.currentPanel == activity.timeRouteFragment) {
                activity.timeRouteFragment.resetFilters();
                activity.timeRouteFragment.applyFilters();
                activity.timeRouteFragment.hide();
            } else if (activity.currentPanel == activity.transferRouteFragment) {
                activity.transferRouteFragment.resetFilter();
                activity.transferRouteFragment.applyFilter();
                activity.transferRouteFragment.hide();
                activity.timeRouteFragment.resetFilters();
                activity.timeRouteFragment.applyFilters();
                activity.timeRouteFragment.show();
            }
            // The map returns to the county level on page 1020 even when neither panel is current.
            activity.schoolMapController.resetToDefault();
        } else if (activity.pageId == 1030) {
            activity.locationButton.setImageResource(R.drawable.location_icon02);
            activity.walkRouteFragment.resetFilters();
            activity.walkRouteFragment.applyFilters();
            activity.walkRouteFragment.hide();
        }
        // The card collapses on every page id, including ones that match no branch.
        if (activity.cardView.isPanelVisible()) {
            activity.cardView.setPanelVisible(false);
        }
    }
}
