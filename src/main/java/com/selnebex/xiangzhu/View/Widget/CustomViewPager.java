/*
 * ViewPager whose finger swiping can be turned on or off. While scanScroll is false, both touch
 * methods return false without calling ViewPager, so drags neither turn pages nor get taken from
 * child views. Code can still change pages with setCurrentItem, because those overrides only call
 * the superclass.
 */
package com.selnebex.xiangzhu.View.Widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
    /**
     * Starts false, so swiping is off until setScanScroll(true) is called.
     */
    private boolean scanScroll=false;//是否能滑动
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
            super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll&&super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scanScroll&&super.onInterceptTouchEvent(ev);
    }
}
