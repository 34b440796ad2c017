package com.selnebex.xiangzhu.widget.mark;

import android.view.ViewTreeObserver;

/**
 * Once the photo is laid out, places the labels on it and reports that loading is done.
 */
class PhotoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MarkPhotoView markView;

    PhotoLayoutListener(MarkPhotoView markView) {
        this.markView = markView;
    }

    @Override
    public void onGlobalLayout() {
        if (markView.attacher.getDisplayRect() == null) {
            return;
        }
        markView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        markView.invalidate();
        if (markView.loadingListener != null) {
            markView.loadingListener.onLoadingCompleted();
        }
    }
}
