/*
 * Image-loader callback that shows one unit's bitmap in the given ImageView and keeps it in the
 * pager adapter's bitmapCache under unitId. A completed load fills the cache only when it is
 * empty, and a cancelled load falls back to whatever is cached. Load failures and load starts do
 * nothing.
 */
package com.selnebex.xiangzhu.ui.page.detail;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CachedImageLoadListener implements ImageLoadingListener {
    /**
     * The cache lives on the adapter, so its entries outlive this listener and are seen by later
     * loads for the same unitId.
     */
    final UnitDetailPage.UnitPagerAdapter holder;
    final long unitId;
    final ImageView imageView;

    CachedImageLoadListener(UnitDetailPage.UnitPagerAdapter holder, long unitId, ImageView imageView) {
        this.holder = holder;
        this.unitId = unitId;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // A cancelled load still shows the unit's image when an earlier load already cached it;
        // otherwise the view is left as it was.
        if (holder.bitmapCache.get(unitId) != null) {
            imageView.setImageBitmap(holder.bitmapCache.get(unitId));
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The first bitmap for a unit wins. A duplicate load is left to the loader, and the cached
        // copy is shown.
        if (holder.bitmapCache.get(unitId) == null) {
            holder.bitmapCache.put(unitId, loadedImage);
            imageView.setImageBitmap(loadedImage);
        } else {
            imageView.setImageBitmap(holder.bitmapCache.get(unitId));
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }
}
