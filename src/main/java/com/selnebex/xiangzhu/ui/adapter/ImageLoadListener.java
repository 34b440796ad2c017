package com.selnebex.xiangzhu.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Map;

/**
 * Keeps each image that the loader displayed in a cache, under its URI, so the next bind of the
 * same URI takes it from there.
 */
public class ImageLoadListener extends SimpleImageLoadingListener {
	final Map<String, Bitmap> cache;

	public ImageLoadListener(Map<String, Bitmap> cache) {
		this.cache = cache;
	}

	ImageLoadListener(SuperValueCardAdapter adapter) {
		this(adapter.bitmapCache);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		cache.put(imageUri, loadedImage);
	}
}
