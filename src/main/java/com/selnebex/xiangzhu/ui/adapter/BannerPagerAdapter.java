/*
 * Pager adapter for a banner of remote images, or for a single local picture in local mode. With
 * more than one URL it reports 1000 pages and wraps each position modulo the URL count, which
 * gives long scrolling through a few images. Every page is a new ImageView. Remote bitmaps are
 * cached in bitmapCache by resized URL, filled by BannerImageLoadListener and freed by
 * releaseBitmaps. A click opens the picture viewer at that image, or a web page in local mode.
 */
package com.selnebex.xiangzhu.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class BannerPagerAdapter extends PagerAdapter {

	Context context;
	ArrayList<String> imageUrls;

    /**
     * Package-visible so that BannerImageLoadListener can read and fill it; keys are resized URLs.
     */
    HashMap<String, Bitmap> bitmapCache = new HashMap<>();
	private Bitmap placeholderBitmap;

	private boolean localBannerMode = false;

	public BannerPagerAdapter(Context context, ArrayList<String> imageUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
	}
	/**
	 * Also decodes the placeholder bitmap, so local mode has to be set before pages are built.
	 */
	public void setLocalBannerMode(boolean localMode){
		this.localBannerMode = localMode;
		placeholderBitmap = BitmapUtil.decodeRawBitmap(context, R.drawable.home_banner_2);
	}

	/**
	 * Recycles every cached bitmap and the placeholder. A recycled bitmap cannot be drawn, so no
	 * page may still be showing them.
	 */
	public void releaseBitmaps() {
		for (Bitmap b : bitmapCache.values()) {
			if (!b.isRecycled()) {
				b.recycle();
			}
		}
		bitmapCache.clear();
		if (placeholderBitmap != null && !placeholderBitmap.isRecycled()) {
			placeholderBitmap.recycle();
			placeholderBitmap = null;
		}
	}

	@Override
	public int getCount() {
		// With 3 URLs there are 1000 pages cycling through 0, 1, 2, 0 and on; one URL, or none,
		// gives a single page.
		return imageUrls.size() > 1 ? 1000 : 1;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int usedPosition, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int usedPosition) {

		int realPosition = 0;
		// Guards the modulo against division by zero on an empty list. For example, position 5
		// with 3 URLs maps to index 2.
		if (imageUrls.size() > 0) {
			realPosition = usedPosition % imageUrls.size();
		}

		ImageView imgageView = new ImageView(container.getContext());

		imgageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		if (!localBannerMode) {

			// The failure image stays in place if no load succeeds.
			imgageView.setImageResource(R.drawable.load_failure);

			if (imageUrls.size() > 0) {
				imgageView.setOnClickListener(new PictureClickListener(this, realPosition));

				// Size argument 2 gives the same URL that the listener caches under, so the lookup
				// and the cache stay in step.
				String url = BitmapUtil.getResizedImageUrl(imageUrls.get(realPosition), 2);
				Bitmap bitmap = bitmapCache.get(url);
				if (bitmap == null) {
					// show a smaller version of the first picture while the full one loads
					if (realPosition == 0) {
						String lowResUrl = BitmapUtil.getResizedImageUrl(imageUrls.get(realPosition), 1);
						ImageLoader.getInstance().displayImage(lowResUrl, imgageView, BitmapUtil.createDisplayOptions());
					}
					// Uses loadImage rather than displayImage, so the listener decides what the
					// view shows and can reuse a cached bitmap.
					ImageLoader.getInstance().loadImage(url, BitmapUtil.createDisplayOptions(), new BannerImageLoadListener(this, imgageView));
				} else {
					imgageView.setImageBitmap(bitmap);
				}

			}
		} else {
			// In local mode every page shows the same placeholder, whatever its position.
			imgageView.setImageBitmap(placeholderBitmap);
			imgageView.setOnClickListener(new WebPageClickListener(this));
		}

		// The returned view is also the page key, which isViewFromObject checks by identity.
		container.addView(imgageView);

		return imgageView;

	}
}
