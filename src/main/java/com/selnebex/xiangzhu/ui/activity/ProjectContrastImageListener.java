/*
 * Image-loading listener that puts each finished bitmap into the list activity's bitmapCache under
 * the URL that was loaded, so later row binds can reuse it without the loader.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ProjectContrastImageListener implements ImageLoadingListener{

    private final ProjectContrastListAdapter adapter;

    ProjectContrastImageListener(ProjectContrastListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    /**
     * Failures are ignored and nothing is cached, so the next bind of that row asks the loader
     * again.
     */
    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        adapter.activity.bitmapCache.put(s, bitmap);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
