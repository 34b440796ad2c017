package com.selnebex.xiangzhu.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * A unit type's floor plan has loaded: it is cached under its URL and shown with the marks of its
 * thumb id.
 */
class ImageLoadListener extends SimpleImageLoadingListener {
    final TypeFloorBuildingActivity activity;
    final int id;

    ImageLoadListener(TypeFloorBuildingActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.bitmapCache.put(imageUri, loadedImage);
        activity.showPhoto(loadedImage, id);
    }
}
