/*
 * Side-by-side comparison of the projects whose ids arrive in the ProjectIdList extra. Once the
 * views are bound, the picture and content adapters are each wrapped in a ColumnAdapter. A
 * background read then fetches indicators for all ids, ContrastCellBuilder turns them into picture
 * cells and three content groups, and onDataLoaded receives them on the UI thread. The three tabs
 * share one contentCells list behind the content adapter: each tab click restyles the tab bar,
 * copies its group into that list and scrolls to the top.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ContrastCell;
import com.selnebex.xiangzhu.model.bean.ProjectIndicators;
import com.selnebex.xiangzhu.model.db.beangenerator.ProjectIndicatorsReader;
import com.selnebex.xiangzhu.ui.adapter.ContrastCellBuilder;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;
import com.selnebex.xiangzhu.utils.ColumnAdapter;
import com.selnebex.xiangzhu.utils.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_project_contrast_new)
public class ContrastProjectActivity extends BaseActivity
{
	/** 根布局 */
	@ViewById(R.id.root)
	ViewGroup rootView;
	//标题
	@ViewById(R.id.baseTitlePage)
	BaseTitlePage titlePage;
	//左侧Tab栏
	@ViewById(R.id.left_tab_bar)
	LinearLayout leftTabBar;
	@ViewById(R.id.tab1)
	RelativeLayout tab1Layout;
	@ViewById(R.id.tab2)
	RelativeLayout tab2Layout;
	@ViewById(R.id.tab3)
	RelativeLayout tab3Layout;
	@ViewById(R.id.text1)
	TextView tab1Text;
	@ViewById(R.id.text2)
	TextView tab2Text;
	@ViewById(R.id.text3)
	TextView tab3Text;
	@ViewById(R.id.imageView1)
	ImageView tab1Indicator;
	@ViewById(R.id.imageView2)
	ImageView tab2Indicator;
	@ViewById(R.id.imageView3)
	ImageView tab3Indicator;

	//上方名称对比
	@ViewById(R.id.picListView)
	ListView picListView;
	//内容对比
	@ViewById(R.id.contentListView)
	ListView contentListView;

	/**
	 * Their order sets the order of the items given to ContrastCellBuilder.
	 */
	@Extra("ProjectIdList")
	ArrayList<Long> projectIds;
	//上方图片 & 文字 adapter
	BaseListAdapter<ContrastCell> picAdapter;
	BaseListAdapter<ContrastCell> contentAdapter;
	/**
	 * Both ColumnAdapters receive these same two values.
	 */
	final int minIndex = 0;
	final int columnCount = 2;

	/**
	 * picCells and contentCells back the two adapters built in setupAdapters, so they must be
	 * changed in place, never reassigned.
	 */
	List<ContrastCell> picCells = new ArrayList<ContrastCell>();
	List<ContrastCell> contentCells = new ArrayList<ContrastCell>();

	/**
	 * Per-tab groups. onDataLoaded may swap these references because no adapter holds them; the
	 * tab handlers copy their contents into contentCells.
	 */
	List<ContrastCell> tab1Cells = new ArrayList<>();
	List<ContrastCell> tab2Cells = new ArrayList<>();
	List<ContrastCell> tab3Cells = new ArrayList<>();

	/**
	 * setupAdapters must come before loadIndicators, since onDataLoaded notifies picAdapter and
	 * the tab handlers notify contentAdapter.
	 */
	@AfterViews
	void initViews()
	{
		setupTitle();
		setupAdapters();
		loadIndicators();
	}

	void setupTitle() {
		titlePage.setup(this, "\u697c\u76d8\u5bf9\u6bd4");
	}

	void setupAdapters(){
		picAdapter = new ContrastCellImageAdapter(this,this, picCells,R.layout.contrast_page_cv_cell_pic);
		//将picAdapter封装到ColumnAdapter中
		ColumnAdapter colAdapterPic = new ColumnAdapter(this,picAdapter,columnCount,minIndex);
		picListView.setAdapter(colAdapterPic);

		//内容对比
		contentAdapter = new ContrastCellTextAdapter(this,this, contentCells,R.layout.contrast_page_cv_cell);
		//将contentAdapter封装到ColumnAdapter中
		ColumnAdapter colAdapterContent = new ColumnAdapter(this,contentAdapter,columnCount,minIndex);
		contentListView.setAdapter(colAdapterContent);
	}

	@Background
	void loadIndicators() {
		List<ProjectIndicators> items = new ArrayList<>();
		// One read for all ids, returned as a map keyed by id. Looping over projectIds restores
		// the caller's order, so ids [7, 3] give items for 7 and then 3.
		HashMap<Long, ProjectIndicators> results = ProjectIndicatorsReader.GetInstance().GetIndicators(projectIds);
		//把指标存储进items中
		for(Long id:projectIds) {
			ProjectIndicators indicator = results.get(id);
			// Ids without an entry are dropped, so items can be shorter than projectIds.
			if(indicator!=null)
				items.add(indicator);
		}

		ContrastCellBuilder builder = new ContrastCellBuilder(this,items);
		// Filled here and handed to onDataLoaded, because picCells backs the list's adapter.
		List<ContrastCell> pics = new ArrayList<>();
		builder.fillCells(pics);
		List<ContrastCell> newCompareItem1 = new ArrayList<>();
		List<ContrastCell> newCompareItem2 = new ArrayList<>();
		List<ContrastCell> newCompareItem3 = new ArrayList<>();
		// Each group stays an empty list unless its build step returns. If buildCircumInfoCells
		// throws, the second and third groups stay empty while the first keeps its cells.
		try {
			newCompareItem1 = builder.buildBasicInfoCells();
			newCompareItem2 = builder.buildCircumInfoCells();
			newCompareItem3 = builder.buildOtherInfoCells();
		} catch (Exception ex){

		}
		onDataLoaded(newCompareItem1,newCompareItem2,newCompareItem3,pics);
	}

	@UiThread
	public void onDataLoaded(List<ContrastCell> newCompareItem1, List<ContrastCell> newCompareItem2, List<ContrastCell> newCompareItem3, List<ContrastCell> pics) {
		// The tab groups are swapped by reference, while pictures are appended to picCells in
		// place because picAdapter holds that list.
		tab1Cells = newCompareItem1;
		tab2Cells = newCompareItem2;
		tab3Cells = newCompareItem3;
		picCells.addAll(pics);
		picAdapter.notifyDataSetChanged();
		// Opening the first tab fills the content list as soon as the data arrives.
		onTab1Click();
	}

	@Click(R.id.tab1)
	void onTab1Click(){
		// Deselecting all three tabs first leaves exactly one styled as selected.
		resetTabs();
		selectTab(tab1Layout,tab1Text,tab1Indicator);
		// The list is cleared and refilled rather than replaced, so contentAdapter keeps its list;
		// setSelection(0) returns the list to its top row.
		contentCells.clear();
		contentCells.addAll(tab1Cells);
		contentAdapter.notifyDataSetChanged();
		contentListView.setSelection(0);
	}

	@Click(R.id.tab2)
	void onTab2Click(){
		// Same steps as onTab1Click, using the second group.
		resetTabs();
		selectTab(tab2Layout,tab2Text,tab2Indicator);
		contentCells.clear();
		contentCells.addAll(tab2Cells);
		contentAdapter.notifyDataSetChanged();
		contentListView.setSelection(0);
	}

	@Click(R.id.tab3)
	void onTab3Click(){
		// Same steps as onTab1Click, using the third group.
		resetTabs();
		selectTab(tab3Layout,tab3Text,tab3Indicator);
		contentCells.clear();
		contentCells.addAll(tab3Cells);
		contentAdapter.notifyDataSetChanged();
		contentListView.setSelection(0);
	}

	private void resetTabs(){
		deselectTab(tab1Layout,tab1Text,tab1Indicator);
		deselectTab(tab2Layout,tab2Text,tab2Indicator);
		deselectTab(tab3Layout,tab3Text,tab3Indicator);
	}

	private void deselectTab(RelativeLayout tabLayout,TextView text,ImageView imageView){
		tabLayout.setBackgroundResource(R.color.leftTop_bg);
		text.setTextColor(this.getResources().getColor(R.color.tab_normal_textcolor));
		// INVISIBLE rather than GONE keeps the indicator's space, so the tab's layout does not
		// shift when the selection changes.
		imageView.setVisibility(View.INVISIBLE);
	}

	private void selectTab(RelativeLayout tabLayout,TextView text,ImageView imageView){
		tabLayout.setBackgroundResource(R.color.white);
		text.setTextColor(this.getResources().getColor(R.color.tab_selected_textcolor));
		imageView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired title-page calls: the message icon is refreshed on each resume, and the news
		// receiver is unregistered on destroy.
		titlePage.refreshMessageIcon();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		titlePage.unregisterNewsReceiver();
	}

}
