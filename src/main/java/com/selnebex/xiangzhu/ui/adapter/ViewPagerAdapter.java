/*
 * Pages through a fixed list of pre-built views. Each page is added to the container when it is
 * instantiated and removed when it is destroyed, and the view itself serves as the page's key
 * object.
 */
package com.selnebex.xiangzhu.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager页面视图的基本数据适配器
 */
public class ViewPagerAdapter extends PagerAdapter {

	/**
	 * 上下文对象
	 */
	protected Context context;

	/**
	 * 页面集合
	 */
	protected List<View> pages;

	public ViewPagerAdapter(List<View> pages, Context context) {
		this.pages = pages;
		this.context = context;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewGroup) container).removeView(pages.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Comparing by identity works because instantiateItem returns the page view itself as its
		// key.
		return view == object;
	}
}
