package com.selnebex.xiangzhu.ui.activity;

/**
 * Caches the further pictures of an indicator the same way as its first one.
 */
class ItemImageLoadListener extends IconLoadListener {

    ItemImageLoadListener(SuperValueDetailsActivity activity) {
        super(activity);
    }
}
