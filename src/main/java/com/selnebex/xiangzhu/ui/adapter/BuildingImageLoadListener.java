package com.selnebex.xiangzhu.ui.adapter;

/**
 * Caches the building images of a BuildingCardAdapter.
 */
class BuildingImageLoadListener extends ImageLoadListener {

	BuildingImageLoadListener(BuildingCardAdapter adapter) {
		super(adapter.imageCache);
	}
}
