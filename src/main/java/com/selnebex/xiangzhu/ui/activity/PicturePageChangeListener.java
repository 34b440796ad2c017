/*
 * Page listener that, on each selected page, broadcasts the raw page index and updates the
 * "n/total" position text.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

class PicturePageChangeListener implements ViewPager.OnPageChangeListener {
    final PictureViewActivity activity;

    PicturePageChangeListener(PictureViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        if (activity.urls.size() > 0) {
            activity.sendBroadcast(new Intent().setAction("com.selnebex.xiangzhu.picViewCurrent").putExtra("PicViewCurrent", i));
            // Example: with 5 urls, page 7 is broadcast as 7 and shown as 3/5. An empty list skips
            // both steps and shows i+1/0.
            i = i % activity.urls.size();
        }
        activity.locationText.setText((i + 1) + "/" + activity.urls.size());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
