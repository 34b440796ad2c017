package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

import com.selnebex.xiangzhu.widget.mark.MarkPhotoView;

/**
 * The floor plan and its marks are laid out: the progress cover goes away.
 */
class LoadingCompletedListener implements MarkPhotoView.LoadingCompletedListener {
    final FloorBuildingActivity activity;

    LoadingCompletedListener(FloorBuildingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingCompleted() {
        activity.progressLayout.setVisibility(View.GONE);
    }
}
