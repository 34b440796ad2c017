/*
 * Fragment showing a four-slot filter bar whose labels, ids and colors depend on a page id passed
 * in its arguments. onCreateView inflates the layout and reads the id. It then finds the views,
 * makes the fragment the click listener for each slot, fills the slots from the matching
 * FilterItemFactory list and paints the normal style. Each slot carries its filter item id as its
 * tag. A click posts that id on the default EventBus and then toggles: clicking the open slot
 * repaints all slots, and clicking another slot highlights its text. selectedViewId holds the open
 * slot's view id, or 0 when none is open.
 */
package com.selnebex.xiangzhu.ui.pageblock.filterbar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.FilterItem;
import com.selnebex.xiangzhu.model.event.FilterItemClickEvent;
import com.selnebex.xiangzhu.ui.page.filter.FilterItemFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FilterBarFragment extends Fragment implements View.OnClickListener {
	private View rootView;
	private LinearLayout filter0Layout;
	private LinearLayout filter1Layout;
	private LinearLayout filter2Layout;
	private LinearLayout filter3Layout;
	private TextView filter0Text;
	private TextView filter1Text;
	private TextView filter2Text;
	private TextView filter3Text;
	private TextView divider1, divider2, divider3;
	private int pageId;
	
	/**
	 * Default palette used when the page id matches no case; setupFilters overwrites these four
	 * values for each known page.
	 */
	private int normalBackgroundColor = R.color.filterItemNormal;
	private int selectedBackgroundColor = R.color.filterItemSelected;
	private int highlightColor = R.color.traffic_light_green;
	private int selectedTextColor = R.color.white;

	
	/**
	 * Create the fragment through this factory, because onCreateView reads pageId from the
	 * arguments, and getArguments returns null if none were set.
	 */
	public static FilterBarFragment newInstance(int pageId) {
		FilterBarFragment fragment = new FilterBarFragment();
		
		Bundle args = new Bundle();
		args.putInt("pageId", pageId);
		fragment.setArguments(args);
		
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.final_head_filterbar, container, false);
		
		pageId = getArguments().getInt("pageId");
		
		// Order matters here: bindViews fills the view fields that the click binding, setupFilters
		// and resetTabs all dereference.
		bindViews(rootView);		
		bindClickListeners();		
		setupFilters(pageId);
		// Paints the background color chosen by setupFilters, so it has to run after setupFilters.
		resetTabs();
		
		return rootView;
	}

	/**
	 * 过滤条设置内容，背景，字体颜色等
	 * @param pageId
	 */
	public void setupFilters(int pageId) {
		
		ArrayList<FilterItem> tabs=null;
		// Chooses the item list and palette per page. 1010 and 1011 share the house list, while
		// 1020 and 1021 share one palette but use different lists. Any other id leaves tabs null.
		switch (pageId) {
		case 1030:
			tabs = FilterItemFactory.tripFilterItems();
			
			normalBackgroundColor = R.color.filterbar_entrance_traffic;
			selectedBackgroundColor = R.color.filterbar_entrance_traffic_itemselected;
			highlightColor = R.color.filterbar_entrance_traffic_itemtext;
			selectedTextColor = R.color.white;
			break;
		case 1010:
		case 1011:
			tabs = FilterItemFactory.houseFilterItems();
			
			normalBackgroundColor = R.color.filterbar_entrance_condition;
			selectedBackgroundColor = R.color.filterbar_entrance_condition_itemselected;
			highlightColor = R.color.traffic_light_green;
			selectedTextColor = R.color.black;
			break;
		case 1020:
			tabs = FilterItemFactory.schoolFilterItems();
			
			normalBackgroundColor = R.color.filterbar_entrance_education;
			selectedBackgroundColor = R.color.filterbar_entrance_education_itemselected;
			highlightColor = R.color.filterbar_entrance_education_itemtext;
			selectedTextColor = R.color.white;
			break;
		case 1021:
			tabs = FilterItemFactory.rentFilterItems();
			
			normalBackgroundColor = R.color.filterbar_entrance_education;
			selectedBackgroundColor = R.color.filterbar_entrance_education_itemselected;
			highlightColor = R.color.filterbar_entrance_education_itemtext;
			selectedTextColor = R.color.white;
			break;
		case 1040:
			tabs = FilterItemFactory.saleFilterItems();
			
			normalBackgroundColor = R.color.filterbar_entrance_price;
			selectedBackgroundColor = R.color.filterbar_entrance_price_itemselected;
			highlightColor = R.color.filterbar_entrance_price_itemtext;
			selectedTextColor = R.color.white;
			break;
		}
		
		// Reads exactly the first four items, so the chosen list must hold at least four or get
		// throws IndexOutOfBoundsException.
		if(tabs!=null) {
			//设置名字
			filter0Text.setText(tabs.get(0).itemName);
			filter1Text.setText(tabs.get(1).itemName);
			filter2Text.setText(tabs.get(2).itemName);
			filter3Text.setText(tabs.get(3).itemName);
			//设置tag值
			filter0Layout.setTag(tabs.get(0).itemId);
			filter1Layout.setTag(tabs.get(1).itemId);
			filter2Layout.setTag(tabs.get(2).itemId);
			filter3Layout.setTag(tabs.get(3).itemId);
		} else {
			resetFilters();
		}
		
	}
	
	//当过滤条没有项时，显示默认名称，tag值置为0
	private void resetFilters(){
		// For an unknown page, every slot shows the same placeholder text and carries tag 0, so
		// clicks still post an event with id 0.
		String tabName = getString(R.string.app_unknown);
		//设置名字
		filter0Text.setText(tabName);
		filter1Text.setText(tabName);
		filter2Text.setText(tabName);
		filter3Text.setText(tabName);
		//重置tag值
		filter0Layout.setTag(0);
		filter1Layout.setTag(0);
		filter2Layout.setTag(0);
		filter3Layout.setTag(0);
	}
	

	private void bindViews(View rootView) {
		filter0Layout = (LinearLayout)rootView.findViewById(R.id.ll_filter_0);
		filter1Layout = (LinearLayout)rootView.findViewById(R.id.ll_filter_1);				
		filter2Layout = (LinearLayout)rootView.findViewById(R.id.ll_filter_2);
		filter3Layout = (LinearLayout)rootView.findViewById(R.id.ll_filter_3);
		
		filter0Text = (TextView)rootView.findViewById(R.id.tv_filter_0);
		filter1Text = (TextView)rootView.findViewById(R.id.tv_filter_1);				
		filter2Text = (TextView)rootView.findViewById(R.id.tv_filter_2);
		filter3Text = (TextView)rootView.findViewById(R.id.tv_filter_3);		
		
		divider1 = (TextView)rootView.findViewById(R.id.division1);
		divider2 = (TextView)rootView.findViewById(R.id.division2);
		divider3 = (TextView)rootView.findViewById(R.id.division3);		
	}
	
	private void bindClickListeners() {
		filter0Layout.setOnClickListener(this);		
		filter1Layout.setOnClickListener(this);		
		filter2Layout.setOnClickListener(this);		
		filter3Layout.setOnClickListener(this);		
	}

	//当前打开的viewid
	int selectedViewId = 0;
	/**
	 * 0 means no slot is open, which works because resource view ids are non-zero. For example,
	 * clicking slot 1 once highlights it; clicking it again resets all slots and sets
	 * selectedViewId back to 0.
	 */
	@Override
	public void onClick(View v) {
		// 每次点击要发送点击事件
		postFilterClickEvent(v);

		// 获取点击第几个过滤条
		int clickedViewId = v.getId();

		// 决定操作
		if (clickedViewId == selectedViewId) {
			Log.d("ABC", "关闭");

			// 要关闭
			selectedViewId = 0;
			resetTabs();

		} else {
			Log.d("ABC", "打开");

			// 要打开
			selectedViewId = clickedViewId;
			highlightSelected(clickedViewId);
		}
	}

	/**
	 * 发出点击事件
	 * @param v 点击回调
	 */
	private void postFilterClickEvent(View v) {
		// The tag was set by setupFilters or resetFilters, and the cast unboxes it. The event is
		// built with 0 and then given the clicked id.
		int clickedFilterTag = (int)(v.getTag());
		FilterItemClickEvent clickEvent = new FilterItemClickEvent(0);
		clickEvent.setItemId(clickedFilterTag);
		EventBus.getDefault().post(clickEvent);
	}

	/**
	 * 高亮显示被点击的过滤条文字
	 * @param clickedViewId 被点击的view对应的id
	 */
	private void highlightSelected(int clickedViewId) {
		// Clears any earlier highlight first, so at most one slot's text is colored.
		resetTabs();		

		// highlightColor is a color resource id chosen by setupFilters; it is resolved here to an
		// actual color value.
		int selectedColor = getResources().getColor(highlightColor);
		switch(clickedViewId) {
		case R.id.ll_filter_0:
			filter0Text.setTextColor(selectedColor);
			break;
		case R.id.ll_filter_1:
			filter1Text.setTextColor(selectedColor);
			break;
		case R.id.ll_filter_2:
			filter2Text.setTextColor(selectedColor);;
			break;
		case R.id.ll_filter_3:
			filter3Text.setTextColor(selectedColor);
			break;
		}
	}

	/**
	 * 重置显示状态
	 */
	public void resetTabs() {
		// The text color is the same for every page; only the backgrounds follow the page palette.
		int normalTextColor = getResources().getColor(R.color.adviser_choice_tab_normal_text_color);
		
		rootView.setBackgroundResource(normalBackgroundColor);
		filter0Layout.setBackgroundResource(normalBackgroundColor);
		filter1Layout.setBackgroundResource(normalBackgroundColor);
		filter2Layout.setBackgroundResource(normalBackgroundColor);
		filter3Layout.setBackgroundResource(normalBackgroundColor);
		
		filter0Text.setTextColor(normalTextColor);
		filter1Text.setTextColor(normalTextColor);
		filter2Text.setTextColor(normalTextColor);
		filter3Text.setTextColor(normalTextColor);					
	}
}
