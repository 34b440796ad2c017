/*
 * Receives image-loader callbacks for rows of ResultCachedBriefAdapter. On a successful load it
 * stores the bitmap in the result screen's bitmapCache. Start, failure and cancellation are
 * ignored, so a failed URL is never cached and is requested again on a later bind.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BriefImageCacheListener implements ImageLoadingListener {

    final ResultCachedBriefAdapter adapter;

    BriefImageCacheListener(ResultCachedBriefAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String url, View view, Bitmap bitmap) {
        // The key is the URI the adapter passed to displayImage, so the adapter's later cache
        // lookup by that URL finds this bitmap.
        adapter.result.bitmapCache.put(url, bitmap);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }
}
