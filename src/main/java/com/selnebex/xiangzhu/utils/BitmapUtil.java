package com.selnebex.xiangzhu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Bitmaps of the app's own pictures, and the URLs and options for the pictures the image loader
 * fetches.
 */
public class BitmapUtil {

    /**
     * Decodes a bitmap drawable at its own size, unscaled for the screen density, in RGB_565 to
     * halve the memory. The caller owns the bitmap and recycles it.
     */
    public static Bitmap decodeRawBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    /**
     * Width over height of a bitmap drawable, read from its bounds without decoding it.
     */
    public static float getResourceAspectRatio(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        return (float) options.outWidth / options.outHeight;
    }

    /**
     * The height the bitmap takes when it is scaled to the full screen width.
     */
    public static int getScaledHeightForBitmap(Context context, Bitmap bitmap) {
        return bitmap.getHeight() * DensityUtil.getScreenWidth(context) / bitmap.getWidth();
    }

    /**
     * The address of a picture at size 1 (320x240) or 2 (640x480). An empty url is returned as it
     * is.
     */
    public static String getResizedImageUrl(String url, int size) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url + (url.indexOf('?') < 0 ? "?" : "&") + "size=" + size;
    }

    /**
     * Loaded pictures are kept in memory and on disk, in RGB_565.
     */
    public static DisplayImageOptions createDisplayOptions() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }
}
