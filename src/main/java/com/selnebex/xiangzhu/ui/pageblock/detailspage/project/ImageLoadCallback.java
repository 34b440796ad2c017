/*
 * ImageLoader listener for the card view's rows that stores each loaded thumbnail in the card's
 * bitmapCache, under the URL that getGroupView looks up; the other callbacks do nothing.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadCallback implements ImageLoadingListener {
    final HouseTypeCardView.UnitExpandableAdapter adapter;

    ImageLoadCallback(HouseTypeCardView.UnitExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String url, View view, Bitmap bmp) {
        // The first bitmap stored for a URL is kept, so loading the same image again never
        // replaces a cached one.
        if(adapter.outer.bitmapCache.get(url) == null){
            adapter.outer.bitmapCache.put(url, bmp);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

}
