/*
 * Stand-in for xUtils' BitmapUtils (com.lidroid.xutils), which no registry serves: shows an
 * image from an address in a view, handing on to Universal Image Loader, with the image to show
 * when the load fails.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BitmapUtils {
    private int loadFailedImage;

    public BitmapUtils(Context context) {
    }

    public void configDefaultLoadFailedImage(int resId) {
        loadFailedImage = resId;
    }

    public void display(View view, String url) {
        ImageLoader.getInstance().displayImage(url, (ImageView) view,
                new DisplayImageOptions.Builder().showImageOnFail(loadFailedImage).cacheOnDisk(true).build());
    }
}
