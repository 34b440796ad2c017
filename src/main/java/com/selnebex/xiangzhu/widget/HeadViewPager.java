package com.selnebex.xiangzhu.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The banner pager at the head of a page: once started it turns to the next page every 5
 * seconds, from the last back to the first, until it leaves the window.
 */
public class HeadViewPager extends ViewPager implements Runnable {
    static final int AUTO_PLAY_INTERVAL = 5000;

    public HeadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Restarts the timer, so repeated starts never turn pages faster.
     */
    public void startAutoPlay() {
        removeCallbacks(this);
        postDelayed(this, AUTO_PLAY_INTERVAL);
    }

    @Override
    public void run() {
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        if (count > 1) {
            setCurrentItem((getCurrentItem() + 1) % count);
        }
        postDelayed(this, AUTO_PLAY_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
