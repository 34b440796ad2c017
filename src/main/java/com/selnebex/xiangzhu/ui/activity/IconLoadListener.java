package com.selnebex.xiangzhu.ui.activity;

import com.selnebex.xiangzhu.ui.adapter.ImageLoadListener;

/**
 * Caches an indicator picture of the measured report, so switching back to its tab shows it
 * without loading again.
 */
class IconLoadListener extends ImageLoadListener {

    IconLoadListener(SuperValueDetailsActivity activity) {
        super(activity.bitmapCache);
    }
}
