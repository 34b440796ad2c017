/*
 * Image loading listener that shows a finished bitmap in one PhotoView and stores it in the
 * adapter's bitmapCache, keyed by image URI. Start, failure and cancel events do nothing.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import uk.co.senab.photoview.PhotoView;

class PictureImageLoadingListener implements ImageLoadingListener {
    final PictureViewActivity.PictureAdapter adapter;
    final PhotoView photoView;

    PictureImageLoadingListener(PictureViewActivity.PictureAdapter adapter, PhotoView photoView) {
        this.adapter = adapter;
        this.photoView = photoView;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // Only the first bitmap for a URI is cached and shown. A later bitmap for a URI already in
        // the cache is recycled, and the view is left as it is.
        if (adapter.bitmapCache.get(s) == null) {
            adapter.bitmapCache.put(s, bitmap);
            photoView.setImageBitmap(bitmap);
        } else {
            bitmap.recycle();
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
