/*
 * Serves the RoutePlanPanel's prebuilt pageViews list to a ViewPager, using each page view itself
 * as its key object.
 */
package com.selnebex.xiangzhu.ui.pageblock.trafficroom;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

class RoomPageAdapter extends PagerAdapter {
    final RoutePlanPanel panel;

    RoomPageAdapter(RoutePlanPanel panel) {
        this.panel = panel;
    }

    @Override
    public int getCount() {
        return panel.pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adds the existing view at this position to the container rather than creating a new one.
        View view = panel.pageViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        ((ViewPager) container).removeView(view);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed, so notifyDataSetChanged makes the ViewPager
        // destroy and re-instantiate all pages from the current list.
        return PagerAdapter.POSITION_NONE;
    }
}
