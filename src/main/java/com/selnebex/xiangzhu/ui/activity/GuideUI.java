/*
 * Shows four full-screen guide images in a ViewPager, with a row of dot indicators below.
 * initViews decodes each image into an ImageView background and builds one dot per page, and the
 * pager adapter adds and removes those same views. Reaching the last page highlights its dot and
 * installs GuideTouchListener with that page index. It also stores true under the key first in
 * preferences and asks OnlineChatHelper for a delayed jump.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.utils.DensityUtil;
import com.selnebex.xiangzhu.utils.OnlineChatHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GuideUI extends Activity implements ViewPager.OnPageChangeListener {

	private ViewPager pager;
	private LinearLayout pointGroup;
	private ImageView[] pointViews; // 小图片

	/**
	 * Pages in display order; the adapter hands out these same view instances.
	 */
	private List<ImageView> guideViews = new ArrayList<ImageView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		guideViews.clear();
		this.initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		guideViews.clear();
	}

	/**
	 * 初始化加载图片，并设置适配器
	 */
	private void initViews() {
		setContentView(R.layout.activity_guide_ui);

		pager = (ViewPager) findViewById(R.id.guide_pager);
		pointGroup = (LinearLayout) findViewById(R.id.viewGroup);

		// 初始化要展示的4个ImageView
		ImageView imageView1 = new ImageView(this);

		loadGuideBackground(imageView1, R.drawable.guidea);

		ImageView imageView2 = new ImageView(this);
		loadGuideBackground(imageView2, R.drawable.guide2);

		ImageView imageView3 = new ImageView(this);
		loadGuideBackground(imageView3, R.drawable.guide3);
		ImageView imageView4 = new ImageView(this);
		loadGuideBackground(imageView4, R.drawable.guide4);

		guideViews.add(imageView1);
		guideViews.add(imageView2);
		guideViews.add(imageView3);
		guideViews.add(imageView4);

		// One dot per page, each an 8 dp square. Every dot after the first is shifted 10 dp right,
		// and the first starts as focused to match the opening page.
		pointViews = new ImageView[guideViews.size()];
		LinearLayout.LayoutParams linearParams;
		for (int i = 0; i < guideViews.size(); i++) {

			linearParams = new LinearLayout.LayoutParams(
					DensityUtil.dp2px(this, 8), DensityUtil.dp2px(this, 8));
			if (i != 0) {
				linearParams.setMargins(DensityUtil.dp2px(this, 10), 0, 0, 0);
			}
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new android.view.ViewGroup.LayoutParams(
					DensityUtil.dp2px(this, 8), DensityUtil.dp2px(this, 8)));
			pointViews[i] = imageView;
			if (i == 0) {
				pointViews[i]
						.setBackgroundResource(R.drawable.home_guide_point_focus);
			} else {
				pointViews[i]
						.setBackgroundResource(R.drawable.guide_point_normal);
			}

			// The params passed here replace the ones set on the view above, so the margin takes
			// effect.
			pointGroup.addView(pointViews[i], linearParams);
		}

		// 设置适配器和事件监听
		pager.setAdapter(new GuidePagerAdapter());
		pager.setOnPageChangeListener(this);
	}

	/**
	 * 加载引导页面的背景图片
	 */
	private Bitmap loadGuideBackground(View layout, int resId) {
		// RGB_565 stores 2 bytes per pixel instead of 4, halving memory for these full-screen
		// images; the purgeable flags let the system drop and re-decode pixel data.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;

		InputStream inputStream = getResources().openRawResource(resId);
		Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
		// A failure to close the stream is ignored because the bitmap has already been decoded.
		try {
			inputStream.close();
		} catch (IOException e) {
		}
		BitmapDrawable d = new BitmapDrawable(getResources(), bitmap);

		layout.setBackgroundDrawable(d);

		return bitmap;
	}

	/** 引导页适配器 */
	class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return guideViews != null ? guideViews.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page is keyed by its own view, so an identity comparison is enough.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = guideViews.get(position);
			container.addView(iv);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// The modulo keeps the index inside the dot array; with 4 pages, positions 0 to 3 map to
		// themselves.
		if (guideViews.size() > 0) {
			position = position % guideViews.size();
		}
		for (int i = 0; i < pointViews.length; i++) {
			pointViews[position]
					.setBackgroundResource(R.drawable.home_guide_point_focus);
			if (position != i) {
				pointViews[i].setBackgroundResource(R.drawable.guide_point_normal);
			}
		}

		// Index 3 is the last of the four pages.
		if (position == 3) {
			final int lastPosition = position;
			pager.setOnTouchListener(new GuideTouchListener(this, lastPosition));

			com.rallarix.chat.utils.PreferenceUtils.putBoolean(this, "first",true);
			
			OnlineChatHelper.delayedJump(this, true);

		}
	}

}
