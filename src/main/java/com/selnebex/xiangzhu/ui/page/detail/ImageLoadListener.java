package com.selnebex.xiangzhu.ui.page.detail;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Makes the first bitmap loaded through the adapter its shared placeholder and shows it in the
 * given view.
 */
class ImageLoadListener implements ImageLoadingListener {
    final UnitDetailPage.UnitPagerAdapter holder;
    final ImageView imageView;

    ImageLoadListener(UnitDetailPage.UnitPagerAdapter holder, ImageView imageView) {
        this.holder = holder;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Only the first completed load becomes the placeholder. Later bitmaps are left to the
        // loader, whose memory cache may hand out the placeholder itself again.
        if (holder.placeholderBitmap == null) {
            holder.placeholderBitmap = loadedImage;
            imageView.setImageBitmap(holder.placeholderBitmap);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }
}
