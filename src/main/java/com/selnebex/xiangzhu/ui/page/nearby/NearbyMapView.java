/*
 * Shows a map above a horizontal strip of nearby-search categories and tracks which category is
 * selected. NearbyMapViewInflater injects the child views and then calls initMap. bindProject must
 * come after that, because it builds the strip's adapter on recyclerView. Clicks on the strip come
 * back through onItemClick.
 */
package com.selnebex.xiangzhu.ui.page.nearby;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.ui.adapter.NearbySearchAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 详情附近地图点击查看页面<br>
 * UI界面，显示相应的信息
 *
 */
@EViewGroup(R.layout.details_page_mapsurrounding)
public class NearbyMapView extends RelativeLayout implements NearbySearchAdapter.OnItemClickListener {

	@ViewById(R.id.baidmap)
	MapView mapView;

	@ViewById(R.id.btn_navigation)
	ImageButton navigationButton;

	@ViewById(R.id.recyclerView)
	RecyclerView recyclerView;
	/**
	 * Map controller taken from mapView in initMap; null until then.
	 */
	private BaiduMap baiduMap;
	private ProjectBrief project;
	/**
	 * Position of the highlighted category. bindProject sets it, onItemClick replaces it, and each
	 * new adapter receives it.
	 */
	private int selectedIndex;

	public NearbyMapView(Context context) {
		this(context, null);
	}

	public NearbyMapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NearbyMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Runs once the child views are bound. The horizontal layout manager makes the strip scroll
	 * sideways, and loadNearbyItems attaches the adapter later.
	 */
	@AfterViews
	void initMap() {
		baiduMap = mapView.getMap();
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
		mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(mLayoutManager);
	}

	public void bindProject(FragmentActivity fragmentActivity, int index, ProjectBrief projectBrief) {
		this.selectedIndex = index;
		this.project = projectBrief;
		loadNearbyItems();
	}

	/**
	 * Builds a new adapter on every call, replacing any earlier one. Labels, normal icons and
	 * selected icons are parallel arrays read at the same position, so the three resources need
	 * equal lengths.
	 */
	private void loadNearbyItems() {
		String[] items = getResources().getStringArray(R.array.near_by_search_items_str);
		int[] normalItemIds = loadIconIds(R.array.near_by_search_items_image_normal);
		int[] selectedItemIds = loadIconIds(R.array.near_by_search_items_image_selected);
		NearbySearchAdapter adapter = new NearbySearchAdapter(getContext(), recyclerView, items, normalItemIds, selectedItemIds);
		adapter.setListener(this);
		adapter.setSelectedPosition(this.selectedIndex);
		recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 加载图片id
	 */
	private int[] loadIconIds(int resId) {
		// Copies a typed array of drawables into plain resource ids, so five drawables give an
		// int[5]; an entry that is not a reference yields 0. The TypedArray is recycled because it
		// is pooled and must not be used afterwards.
		TypedArray ta = getResources().obtainTypedArray(resId);
		int[] ids = new int[ta.length()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = ta.getResourceId(i, 0);
		}
		ta.recycle();
		return ids;
	}

	/**
	 * A click on the item already selected is ignored; otherwise the index is stored before
	 * updateSelection runs.
	 */
	@Override
	public void onItemClick(View view, int position) {
		if (position != this.selectedIndex) {
			this.selectedIndex = position;
			updateSelection(position);
		}
	}

	private void updateSelection(int position) {
	}
}
