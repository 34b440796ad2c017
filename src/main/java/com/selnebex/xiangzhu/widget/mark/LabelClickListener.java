package com.selnebex.xiangzhu.widget.mark;

import android.view.View;

import com.selnebex.xiangzhu.model.bean.FloorBuildingInfoBean;

/**
 * A tap on a building label: the mark listener gets its position, and the selection listener the
 * building with its sale state, which selectLabel later uses to restore the label's colours.
 */
class LabelClickListener implements View.OnClickListener {
    final MarkPhotoView markView;
    final FloorBuildingInfoBean.DataBean.TaggingsBean tagging;
    final String status;

    LabelClickListener(MarkPhotoView markView, FloorBuildingInfoBean.DataBean.TaggingsBean tagging, String status) {
        this.markView = markView;
        this.tagging = tagging;
        this.status = status;
    }

    @Override
    public void onClick(View v) {
        markView.onClick(v);
        markView.dispatchSelection(v, tagging.getName(), tagging.getThumbId(), tagging.getName(), status);
    }
}
