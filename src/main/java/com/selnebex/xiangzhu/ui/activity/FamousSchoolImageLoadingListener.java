/*
 * Image loading listener for the school list adapter that stores each successfully loaded bitmap
 * in the activity's bitmapCache, keyed by its image URI; start, failure and cancellation do
 * nothing.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class FamousSchoolImageLoadingListener implements ImageLoadingListener {
    final FamousSchoolActivity.SchoolListAdapter adapter;

    FamousSchoolImageLoadingListener(FamousSchoolActivity.SchoolListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The key is the URI given to the loader, so a later lookup must use that same string.
        adapter.activity.bitmapCache.put(imageUri, loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
