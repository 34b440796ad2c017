package com.selnebex.xiangzhu.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * A floor plan thumb has loaded: it is cached under its URL and shown with the building marks of
 * its thumb id.
 */
class ThumbLoadListener extends SimpleImageLoadingListener {
    final FloorBuildingActivity activity;
    final int id;

    ThumbLoadListener(FloorBuildingActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.bitmapCache.put(imageUri, loadedImage);
        activity.showPhoto(loadedImage, id);
    }
}
