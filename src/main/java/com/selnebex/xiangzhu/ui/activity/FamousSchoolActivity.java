/*
 * Shows a list of schools filtered by stage, ownership nature and city area, with each row listing
 * nearby estate projects. Tapping one of three tab headers fills filterLayout with that tab's
 * options from getFilterOptions via showFilterItems. A picked option goes through applyFilter,
 * which updates the matching filter field and label, re-queries SchoolEstateReader, refills
 * schools in place and refreshes the adapter. SchoolListAdapter binds each school row: it takes
 * the photo from bitmapCache or the image loader, and shows at most four projects until
 * expandedCounts says more. The header bitmap and the cached bitmaps are recycled in onDestroy.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.SchoolEstateBean;
import com.selnebex.xiangzhu.model.bean.SchoolEstateProjectBean;
import com.selnebex.xiangzhu.model.db.beangenerator.SchoolEstateReader;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;
import com.selnebex.xiangzhu.ui.adapter.BaseListAdapter;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;
import com.selnebex.xiangzhu.utils.BitmapUtil;
import com.selnebex.xiangzhu.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 名校筛选列表
 */

@EActivity(R.layout.activity_famous_school)
public class FamousSchoolActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewById(R.id.title)
	BaseTitlePage titleBar;

	/** 头部图片 */
	@ViewById(R.id.iv_famous_header)
	ImageView headerImage;

	/** 过滤条件文字 */
	@ViewById(R.id.tv_stage)
	TextView stageText;

	@ViewById(R.id.tv_position)
	TextView positionText;

	@ViewById(R.id.tv_nature)
	TextView natureText;

	/** 过滤栏 */
	@ViewById(R.id.ll_item)
	LinearLayout filterLayout;

	@ViewById(R.id.tv_zero)
	TextView emptyText;

	@ViewById(R.id.lv_item)
	ListView listView;

	/**
	 * Only picks the title text in initData; the list itself starts on primary schools whatever
	 * this holds.
	 */
	@Extra("SchoolType")
	boolean schoolType;

	/**
	 * Tab whose options fill filterLayout: 0 stage, 1 nature, 2 position, or -1 after the panel
	 * itself is tapped. onFilterClick compares against it to decide whether a second tap on the
	 * same tab closes the panel.
	 */
	int selectedFilterIndex;

	/**
	 * Holds one of the SchoolEstateReader POSITION_ constants; POSITION_ALL means no area limit.
	 */
	int positionFilter;

	/**
	 * Holds one of the SchoolEstateReader SCHOOL_NATURE_ constants; SCHOOL_NATURE_ALL means no
	 * limit.
	 */
	int natureFilter;

	/**
	 * Chooses GetPrimarySchools over GetMiddleSchools in applyFilter, and is sent on as the
	 * SchoolType extra when a row is opened.
	 */
	boolean isPrimary;

	/**
	 * Decoded in initData and recycled in onDestroy.
	 */
	private Bitmap headerBitmap;

	public TextView placeholderText = null;

	/**
	 * applyFilter clears and refills this same list rather than assigning a new one; getView and
	 * onItemClick read it by row position.
	 */
	ArrayList<SchoolEstateBean> schools;

	SchoolListAdapter adapter;

	/**
	 * Bitmaps keyed by resized image URL; getView shows a hit without loading, and recycleBitmaps
	 * recycles and empties them all.
	 */
	HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

	/**
	 * Builds the title, header and first list, then hooks row clicks.
	 */
	@AfterViews
	void initViews() {
		initData();
		setListeners();
	}

	/**
	 * All three labels go back to gray first, so at most one tab ends up highlighted. Tapping the
	 * tab whose panel is open hides it; tapping any other tab refills the panel with that tab's
	 * options and highlights it.
	 */
	@Click({R.id.rl_stage, R.id.rl_nature, R.id.rl_position, R.id.ll_item })
	void onFilterClick(View v) {
		stageText.setTextColor(getResources().getColor(R.color.deep_gray));
		positionText.setTextColor(getResources().getColor(R.color.deep_gray));
		natureText.setTextColor(getResources().getColor(R.color.deep_gray));
		switch (v.getId()) {
		case R.id.ll_item:
			filterLayout.setVisibility(View.GONE);
			
			// -1 matches no tab, so the next tab tap always opens the panel.
			selectedFilterIndex = -1;
			break;

		case R.id.rl_stage:
			if (filterLayout.getVisibility() == View.VISIBLE
					&& selectedFilterIndex == 0) {
				filterLayout.setVisibility(View.GONE);
			} else {
				showFilterItems(0);
				
				selectedFilterIndex = 0;
				stageText.setTextColor(getResources().getColor(R.color.violet));
				filterLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.rl_nature:
			if (filterLayout.getVisibility() == View.VISIBLE
					&& selectedFilterIndex == 1) {
				filterLayout.setVisibility(View.GONE);
			} else {
				showFilterItems(1);
				
				selectedFilterIndex = 1;
				natureText.setTextColor(getResources().getColor(R.color.violet));
				filterLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.rl_position:
			if (filterLayout.getVisibility() == View.VISIBLE
					&& selectedFilterIndex == 2) {
				filterLayout.setVisibility(View.GONE);
			} else {
				showFilterItems(2);
				
				selectedFilterIndex = 2;
				positionText.setTextColor(getResources().getColor(
						R.color.violet));
				filterLayout.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	private void initData() {
		// The extra only picks the title; the data below always starts with primary schools and no
		// area or nature limit.
		titleBar.setup(this, schoolType ? getString(R.string.famous_school_name)
				: getString(R.string.famous_school_middle_name));
		isPrimary = true;
		natureFilter = SchoolEstateReader.SCHOOL_NATURE_ALL;
		positionFilter = SchoolEstateReader.POSITION_ALL;
		schools = SchoolEstateReader.GetInstance().GetPrimarySchools(
				positionFilter, natureFilter);

		// 设置头部高度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The header height is 45% of screen width; for example, 1080 px wide gives (int)(1080 ×
		// 0.45) = 486 px.
		double proportion = 0.45;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, (int) (dm.widthPixels * proportion));
		// New layout params drop any rules from the layout file, so the below-title rule is set
		// again here.
		lp.addRule(RelativeLayout.BELOW, R.id.title);
		headerImage.setLayoutParams(lp);

		headerBitmap = BitmapUtil.decodeRawBitmap(this, R.drawable.sbanner);
		headerImage.setImageBitmap(headerBitmap);

		// The adapter is given the same list that applyFilter later refills.
		adapter = new SchoolListAdapter(schools);
		listView.setAdapter(adapter);
	}

	private void setListeners() {
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		titleBar.refreshMessageIcon();
	}

	/**
	 * Unregisters the title bar receiver, then frees bitmaps. The header bitmap is recycled only
	 * if it is not already, and the field is then cleared.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		titleBar.unregisterNewsReceiver();
		
		recycleBitmaps();

		// 回收头部图片
		if (!headerBitmap.isRecycled()) {
			headerBitmap.recycle();
			headerBitmap = null;
		}
	}
	
	/**
	 * Recycles each cached bitmap not yet recycled, then empties the map.
	 */
	private void recycleBitmaps() {

		// 清理缓存中的图片

		Collection<Bitmap> bs = bitmapCache.values();

		for (Iterator<Bitmap> i = bs.iterator(); i.hasNext();) {

			Bitmap b = i.next();

			if (!b.isRecycled())
				b.recycle();

		}
		bitmapCache.clear();
	}

	/**
	 * Clearing first keeps rows from a previously opened tab from piling up. Each option becomes a
	 * 40 dp row. Its listener gets the whole option list, the row's index and the tab type, which
	 * is the same type that applyFilter switches on.
	 */
	public void showFilterItems(int type) {
		filterLayout.removeAllViews();

		ArrayList<String> params = getFilterOptions(type);

		for (int i = 0; i < params.size(); i++) {
			View item = View.inflate(this, R.layout.famous_header_item, null);
			LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					DensityUtil.dp2px(this, 40));
			item.setLayoutParams(para);
			TextView tv_item = (TextView) item.findViewById(R.id.tv_name);
			tv_item.setText(params.get(i));

			item.setOnClickListener(new FamousSchoolItemClickListener(this,
					params, i, type));

			filterLayout.addView(item);
		}
	}

	/**
	 * type follows getFilterOptions: 0 sets the stage, 1 the nature, 2 the area. After the switch,
	 * the list is re-queried with all current filters, the empty state is toggled, expansion state
	 * is dropped, the list scrolls to the top and the choice is recorded.
	 */
	public void applyFilter(String name, int type) {
		switch (type) {
		case 0:
			// With only two stage options, any name other than the primary one switches to middle
			// schools.
			isPrimary = name
					.equals(getString(R.string.famous_school_primary_name));
			stageText.setTextColor(getResources().getColor(R.color.deep_gray));
			stageText.setText(name);
			break;
		case 1:
			if (name.equals(getString(R.string.famous_school_public))) {
				natureFilter = SchoolEstateReader.SCHOOL_NATURE_PUBLIC;
			} else if (name.equals(getString(R.string.famous_school_private))) {
				natureFilter = SchoolEstateReader.SCHOOL_NATURE_PRIVATE;
			} else {
				// Example: picking the unlimited entry lands here, so the tab shows its generic
				// nature title again and the filter becomes ALL.
				name = getString(R.string.famous_school_nature);
				natureFilter = SchoolEstateReader.SCHOOL_NATURE_ALL;
			}
			natureText.setTextColor(getResources().getColor(R.color.deep_gray));
			natureText.setText(name);
			break;
		case 2:
			if (name.equals(getString(R.string.filter_areafilter_east))) {
				positionFilter = SchoolEstateReader.POSITION_EAST;
			} else if (name.equals(getString(R.string.filter_areafilter_south))) {
				positionFilter = SchoolEstateReader.POSITION_SOUTH;
			} else if (name.equals(getString(R.string.filter_areafilter_west))) {
				positionFilter = SchoolEstateReader.POSITION_WEST;
			} else if (name.equals(getString(R.string.filter_areafilter_north))) {
				positionFilter = SchoolEstateReader.POSITION_NORTH;
			} else if (name.equals(getString(R.string.filter_areafilter_center))) {
				positionFilter = SchoolEstateReader.POSITION_CENTER;
			} else {
				// Same fallback as for nature: the unlimited entry restores the area title and
				// POSITION_ALL.
				name = getString(R.string.famous_school_orientation);
				positionFilter = SchoolEstateReader.POSITION_ALL;
			}
			positionText.setTextColor(getResources().getColor(
					R.color.deep_gray));
			positionText.setText(name);
			break;
		}
		ArrayList<SchoolEstateBean> temps = isPrimary ? SchoolEstateReader
				.GetInstance().GetPrimarySchools(positionFilter, natureFilter)
				: SchoolEstateReader.GetInstance().GetMiddleSchools(
						positionFilter, natureFilter);
		// Refilled in place; see the schools field.
		schools.clear();
		schools.addAll(temps);
		
		// An empty result swaps the list for the empty-state text.
		if(schools.size()==0)
        {
        	listView.setVisibility(View.GONE);
        	emptyText.setVisibility(View.VISIBLE);
        }
        else
        {
        	listView.setVisibility(View.VISIBLE);
        	emptyText.setVisibility(View.GONE);
        }
		// Expansion counts are keyed by row position, which now points at different schools, so
		// they are reset.
		adapter.expandedCounts.clear();
		adapter.notifyDataSetChanged();

		listView.setSelection(0);
		
		String stage = stageText.getText().toString();
		// Unlimited filters are recorded as empty strings rather than the generic tab title; the
		// stage label is always sent.
		String position = positionFilter==SchoolEstateReader.POSITION_ALL?"":positionText.getText().toString();
		String nature = natureFilter==SchoolEstateReader.SCHOOL_NATURE_ALL?"":natureText.getText().toString();
		// Argument order is stage, nature, position.
		UserActionRecorder.INSTANCE.recordSchoolFilter(stage, nature, position);
	}

	/**
	 * Options are returned in display order; the first nature and area entries are the unlimited
	 * choice, which applyFilter maps to ALL. An unknown type gives an empty list, so
	 * showFilterItems adds no rows.
	 */
	public ArrayList<String> getFilterOptions(int type) {
		ArrayList<String> params = new ArrayList<String>();
		params.clear();
		switch (type) {
		case 0:
			params.add(getString(R.string.famous_school_primary_name));
			params.add(getString(R.string.famous_school_middle_name));
			break;
		case 1:
			params.add(getString(R.string.filter_unlimited));
			params.add(getString(R.string.famous_school_public));
			params.add(getString(R.string.famous_school_private));
			break;
		case 2:
			params.add(getString(R.string.filter_unlimited));
			params.add(getString(R.string.filter_areafilter_east));
			params.add(getString(R.string.filter_areafilter_south));
			params.add(getString(R.string.filter_areafilter_west));
			params.add(getString(R.string.filter_areafilter_north));
			params.add(getString(R.string.filter_areafilter_center));
			break;
		}
		return params;
	}

	/*
	 * 设置内容的点击跳转
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens the detail screen for the tapped school, passing its id and the current stage,
		// then records the school name.
		Bundle bundle = new Bundle();
		bundle.putInt("InfoTypeId", 1130);
		bundle.putLong("SearchId", schools.get(position).SchoolId);
		bundle.putBoolean("SchoolType", isPrimary);
		Intent intent = new Intent(this, DetailedInformationActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);

		UserActionRecorder.INSTANCE.recordSchool(schools.get(position).SchoolName);
	}

	/* 列表项的控件缓存 */
	static class SchoolViewHolder {
		LinearLayout divider;
		TextView nameText;
		ImageView iconImage;
		ImageView natureImage;
		LinearLayout propertiesContainer;
		TextView addressText;
	}

	/**
	 * Binds schools rows; the project rows under each school are rebuilt on every bind.
	 */
	class SchoolListAdapter extends BaseListAdapter {
		final FamousSchoolActivity activity = FamousSchoolActivity.this;

		/**
		 * Maps row position to the number of project rows shown. It is set to 4 the first time a
		 * row with more than four projects binds. The expand listener receives the position, size
		 * and holder.
		 */
		HashMap<Integer, Integer> expandedCounts = new HashMap<Integer, Integer>();

		public SchoolListAdapter(List objects) {
			super(objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SchoolViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(FamousSchoolActivity.this,
						R.layout.famous_school_item, null);
				holder = new SchoolViewHolder();
				holder.nameText = (TextView) convertView
						.findViewById(R.id.tv_famous_school_name);
				holder.iconImage = (ImageView) convertView
						.findViewById(R.id.iv_famous_school_icon);
				holder.natureImage = (ImageView) convertView
						.findViewById(R.id.iv_famous_school_nature);
				holder.addressText = (TextView) convertView
						.findViewById(R.id.tv_address);
				holder.propertiesContainer = (LinearLayout) convertView
						.findViewById(R.id.ll_root);
				holder.divider = (LinearLayout) convertView
						.findViewById(R.id.ling);
				convertView.setTag(holder);
			} else {
				holder = (SchoolViewHolder) convertView.getTag();
			}
			// The top row hides its divider and every other row shows it; both cases are set
			// because a recycled view may carry either state.
			if (position == 0) {
				holder.divider.setVisibility(View.GONE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
			}
			SchoolEstateBean sBean = schools.get(position);
			holder.nameText.setText(sBean.SchoolName);
			holder.addressText.setText(sBean.SchoolAddress);
			// A SchoolType equal to 4 shows the public_school drawable; any other value shows
			// private_school.
			holder.natureImage
					.setImageResource(sBean.SchoolType == 4L ? R.drawable.public_school
							: R.drawable.private_school);

			// 加载学校对应的照片
			String url = sBean.SchoolPicUrl;
			// With no URL, the failure image is shown and no load starts.
			if (TextUtils.isEmpty(url)) {
				holder.iconImage.setImageResource(R.drawable.load_failure);
			} else {

				// 获取缓存的图片资源的URL
				String cachedUrl = BitmapUtil.getResizedImageUrl(url, 1);
				// The resized URL is both the load address and the cache key.
				Bitmap cachedBitmap = bitmapCache.get(cachedUrl);

				if (cachedBitmap != null) {
					// The recycled ImageView may still have a load pending for an earlier row;
					// cancelling it keeps that load from replacing the cached bitmap.
					ImageLoader.getInstance().cancelDisplayTask(holder.iconImage);
					holder.iconImage.setImageBitmap(cachedBitmap);
				} else {
					ImageLoader.getInstance().displayImage(cachedUrl,
							holder.iconImage,
							BitmapUtil.createDisplayOptions(),
							new FamousSchoolImageLoadingListener(this));
				}
			}

			ArrayList<SchoolEstateProjectBean> projects = sBean.Projects;

			for (int i = holder.propertiesContainer.getChildCount(); i > 0; i--) {
				holder.propertiesContainer.removeView(holder.propertiesContainer
						.getChildAt(i));
			}
			int size = projects.size();
			// Example: a school with 7 projects first shows 4 rows plus the toggle button with the
			// open icon, and the pack-up icon once its count is above 4. Schools with four or
			// fewer projects show them all, with no button.
			if (size > 4) {
				if (expandedCounts.get(position) == null) {
					expandedCounts.put(position, 4);
				}
				for (int i = 0; i < expandedCounts.get(position); i++) {
					holder.propertiesContainer.addView(createProjectItem(projects.get(i)));
				}
				// Toggle row, 30 dp tall, added after the project rows.
				View displayButton = View.inflate(FamousSchoolActivity.this,
						R.layout.famous_school_item_button, null);
				displayButton.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(FamousSchoolActivity.this, 30)));
				ImageView iView = (ImageView) displayButton
						.findViewById(R.id.iv_open);
				iView.setImageResource(expandedCounts.get(position) > 4 ? R.drawable.pack_up_school
						: R.drawable.open_school);

				displayButton
						.setOnClickListener(new SchoolEstateExpandClickListener(
								this, holder, iView, position, size, projects));
				holder.propertiesContainer.addView(displayButton);
			} else {
				for (int i = 0; i < size; i++) {
					holder.propertiesContainer.addView(createProjectItem(projects.get(i)));
				}
			}
			return convertView;
		}

		/**
		 * Builds one 50 dp project row with name and distance; tapping it hands the bean to
		 * SchoolEstateDetailClickListener.
		 */
		public View createProjectItem(SchoolEstateProjectBean bean) {
			View item = View.inflate(FamousSchoolActivity.this,
					R.layout.famous_school_item_properties, null);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					DensityUtil.dp2px(FamousSchoolActivity.this, 50));
			item.setLayoutParams(lp);

			((TextView) item.findViewById(R.id.tv_name)).setText(bean.ProjectName);
			((TextView) item.findViewById(R.id.tv_distance))
					.setText(bean.Distance);

			item.setOnClickListener(new SchoolEstateDetailClickListener(this,
					bean));
			return item;
		}

	}

}
