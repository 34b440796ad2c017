package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

import com.selnebex.xiangzhu.widget.mark.MarkPhotoView;

/**
 * A building mark was tapped: its units are shown (fetched the first time).
 */
class SelectionChangeListener implements MarkPhotoView.SelectionChangeListener {
    final FloorBuildingActivity activity;

    SelectionChangeListener(FloorBuildingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(View v, int selectedIndex, String serialNumber, int thumbId, String buildingName,
                                   String state) {
        activity.showUnitDetail(v, thumbId, buildingName, state);
    }
}
