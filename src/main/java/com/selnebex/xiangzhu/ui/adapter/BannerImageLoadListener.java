/*
 * Handles loading for one banner ImageView and routes every loaded bitmap through the adapter's
 * bitmapCache, keyed by URI, so that each URI keeps one shared bitmap. The first load to finish
 * caches and shows its bitmap. A later load of the same URI frees its own copy and shows the
 * cached one. A cancelled load falls back to the cached bitmap when there is one.
 */
package com.selnebex.xiangzhu.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BannerImageLoadListener implements ImageLoadingListener {

    final BannerPagerAdapter adapter;
    final ImageView imageView;

    BannerImageLoadListener(BannerPagerAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Another page may have loaded the same URI first, and in that case its bitmap is already
        // cached.
        Bitmap bitmap = adapter.bitmapCache.get(imageUri);
        if (bitmap == null) {
            // The cache takes this bitmap, so releaseBitmaps will recycle it later.
            adapter.bitmapCache.put(imageUri, loadedImage);
            imageView.setImageBitmap(loadedImage);
        } else {
            // Only a different instance is recycled; if the loader handed back the cached bitmap
            // itself, recycling it would break every view that shows it.
            if (loadedImage != bitmap) {
                loadedImage.recycle();
            }
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * The loader cancels a second load of the same URI once the first one is shown, so the bitmap
     * that load cached is shown instead.
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        Bitmap bitmap = adapter.bitmapCache.get(imageUri);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
