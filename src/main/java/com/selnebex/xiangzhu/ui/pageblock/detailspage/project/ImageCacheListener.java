/*
 * Image-loading callback that stores each successfully loaded bitmap in the bitmap cache held by
 * the adapter's owner, keyed by image URI. Cancel, failure and start events do nothing.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageCacheListener implements ImageLoadingListener {
		/**
		 * 所属类
		 */
		final HouseTypeFilterView.UnitListAdapter outer;
		/**
		 * 构造方法
		 * @param houseTypeFilterView UnitListAdapter
		 */
		ImageCacheListener(HouseTypeFilterView.UnitListAdapter houseTypeFilterView) {
			outer = houseTypeFilterView;
		}
		

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Keeps the first bitmap cached for a URI, so a later load of the same URI does not
			// replace the stored entry.
			if (null == outer.owner.bitmapCache.get(imageUri)) {
				outer.owner.bitmapCache.put(imageUri, loadedImage);
			}
			
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			
		}
		
	}
