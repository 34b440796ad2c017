/*
 * Pager adapter that serves the panel's pageViews list directly. The count is the list size and
 * each page is the stored view itself, added to the container on instantiate and removed on
 * destroy. A page matches its object only when they are the same view.
 */
package com.selnebex.xiangzhu.prsenter.second;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

class RoutePagerAdapter extends PagerAdapter {

    private final RoutePlanPanel panel;

    RoutePagerAdapter(RoutePlanPanel panel) {
        this.panel = panel;
    }

    @Override
    public int getCount() {
        return panel.pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The stored view is reused for its position. The panel must therefore refill pageViews
        // before calling notifyDataSetChanged, or the pager reads a stale count.
        View v = panel.pageViews.get(position);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View v = (View) object;
        ((ViewPager) container).removeView(v);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    // Makes the pager rebuild every page after notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
