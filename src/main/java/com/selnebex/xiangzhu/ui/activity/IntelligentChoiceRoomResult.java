/*
 * Shows the outcome of the room-choice questionnaire: either matching projects in one list with
 * four sort tabs, or, when nothing matches, a short list of recommended projects. initViews runs
 * once the views are bound. It wires the title bar, both lists and the radio group, shows the
 * progress bar and calls loadProjects. loadProjects reads the saved answers and concerns, asks
 * IntelligenceProjectFetcher for matches and passes the result to showProjects or showRecommended,
 * which switch the visible panel. Each sort tab sorts the shared projects list on its first visit
 * and restores its cached copy after that.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.HouseConcern;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.bean.QuestionnaireItem;
import com.selnebex.xiangzhu.model.db.beangenerator.IntelligenceProjectFetcher;
import com.selnebex.xiangzhu.model.db.beangenerator.QuestionItemReader;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;
import com.selnebex.xiangzhu.utils.DensityUtil;
import com.selnebex.xiangzhu.utils.OnlineChatHelper;
import com.selnebex.xiangzhu.utils.adapter.BaseListAdapter;
import com.selnebex.xiangzhu.widget.MyRadioButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Views and clicks are bound by the IntelligentChoiceRoomResult_ subclass, so the activity has to
 * be started as that class for these fields to be filled.
 */
@EActivity(R.layout.activity_intelligen_result)
public class IntelligentChoiceRoomResult
	extends BaseActivity 
{
	@ViewById(R.id.root)
	View root;

	@ViewById(R.id.baseTitlePage)
	BaseTitlePage titlePage;

	@ViewById(R.id.resultContent)
	ViewGroup resultContent;

	@ViewById(R.id.recommendContent)
	ViewGroup recommendContent;

	@ViewById(R.id.dataLoading)
	ProgressBar dataLoading;

	@ViewById(R.id.line1)
	TextView line1;
	
	@ViewById(R.id.line2)
	TextView line2;

	@ViewById(R.id.radioGroup)
	RadioGroup radioGroup;

	@ViewById(R.id.radioButton1)
	MyRadioButton radioButton1;

	@ViewById(R.id.radioButton2)
	MyRadioButton radioButton2;

	@ViewById(R.id.radioButton3)
	MyRadioButton radioButton3;
	
	@ViewById(R.id.radioButton4)
	MyRadioButton radioButton4;
	
	@ViewById(R.id.projectList)
	ListView projectList;
	
	@ViewById(R.id.recommendListView)
	ListView recommendListView;

	@ViewById(R.id.conditonSearch)
	ImageButton conditionSearch;

	/**
	 * Assigned on the background thread in loadProjects.
	 */
	ArrayList<HouseConcern> concerns;
	BaseListAdapter<ProjectBrief> projectAdapter;
	BaseListAdapter<ProjectBrief> recommendAdapter;
	
	/**
	 * Every bitmap left here is recycled in onDestroy, so none may still be drawn after the
	 * activity is destroyed.
	 */
	HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

	/**
	 * Backing list of projectAdapter. Other methods clear and refill it in place rather than
	 * replacing it, so the adapter keeps seeing the same list.
	 */
	List<ProjectBrief> projects = new ArrayList<ProjectBrief>();
	List<ProjectBrief> recommendedProjects = new ArrayList<ProjectBrief>();
	
	/**
	 * True until tab N has been sorted once; afterwards that tab restores cachedListN instead of
	 * sorting again.
	 */
	boolean sortPending1 = true;
	boolean sortPending2 = true;
	boolean sortPending3 = true;
	boolean sortPending4 = true;
	
	/**
	 * Snapshot of projects taken right after sort N. It is filled once and never cleared, so each
	 * tab keeps the order from its first visit for the activity's lifetime.
	 */
	List<ProjectBrief> cachedList1 = new ArrayList<ProjectBrief>();
	List<ProjectBrief> cachedList2 = new ArrayList<ProjectBrief>();
	List<ProjectBrief> cachedList3 = new ArrayList<ProjectBrief>();
	List<ProjectBrief> cachedList4 = new ArrayList<ProjectBrief>();
	

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		titlePage.unregisterNewsReceiver();
		recycleBitmaps();
	}

	private void recycleBitmaps()
	{
		Iterator<Bitmap> it = bitmapCache.values().iterator();

		Bitmap b;
		while (it.hasNext()) {
			b = it.next();

			if (!b.isRecycled()) {
				b.recycle();
			}
		}

		// Cleared after recycling so the map keeps no references to recycled bitmaps.
		bitmapCache.clear();
	}

	@AfterViews
	void initViews()
	{
		// The adapters are attached before loadProjects because showProjects and showRecommended
		// notify them.
		setupTitle();
		setupProjectList();
		setupRecommendList();
		setupRadioGroup();

		// Stays visible until showProjects or showRecommended hides it.
		dataLoading.setVisibility(View.VISIBLE);
		
		loadProjects();
	}
	
	void setupTitle()
	{
		titlePage.setTitleColor(getResources().getColor(R.color.transparent));

		View middleIcon = titlePage.findViewById(R.id.middle_info);
		middleIcon.setVisibility(View.GONE);

		View messageIcon = titlePage.findViewById(R.id.ib_message);
		messageIcon.setVisibility(View.GONE);

		View viewBottomLine = titlePage.findViewById(R.id.bottomLine);
		viewBottomLine.setVisibility(View.GONE);

		ImageButton btnGoBack = (ImageButton)titlePage.findViewById(R.id.ib_go_back);
		RelativeLayout.LayoutParams rli = (RelativeLayout.LayoutParams)btnGoBack.getLayoutParams();
		// Moves the back button 5 dp, converted to pixels, from the left edge and gives it this
		// screen's icon.
		rli.setMargins(DensityUtil.dp2px(5.0F), 0, 0, 0);
		btnGoBack.setImageResource(R.drawable.intelligent_result_back_bg);

		titlePage.setBaseTitlePageButtonListener(new ResultHomeCallback(this));
	}

	void setupProjectList()
	{
		projectAdapter = new ResultCachedBriefAdapter(this, this, this.projects, R.layout.item_building_card);
		projectList.setAdapter(projectAdapter);

		projectList.setOnItemClickListener(new ResultItemClickListener(this));
	}
	
	void setupRecommendList()
	{
		recommendAdapter = new ResultBriefAdapter(this, this, this.recommendedProjects, R.layout.item_building_card);
		recommendListView.setAdapter(recommendAdapter);

		recommendListView.setOnItemClickListener(new ResultSecondItemClickListener(this));
	}

	void setupRadioGroup()
	{
		radioGroup.setOnCheckedChangeListener(new ResultTabCheckListener(this));
	}

	/**
	 * Records the tapped tab's label, then either sorts or restores projects; tabs 1 to 4 use sort
	 * keys 0 to 3. For example, the first tap on radioButton2 sorts projects with key 1 and copies
	 * the result into cachedList2. A later tap clears projects and refills it from cachedList2
	 * without sorting.
	 */
	void onRadioChecked(int checkedId)
	{
		updateRadioColors(checkedId);

		String radioText = ((Button)findViewById(checkedId)).getText().toString();
		UserActionRecorder.INSTANCE.recordSearchSort(radioText);

		switch (checkedId) {
		case R.id.radioButton1:
			if(sortPending1)
			{
				sortPending1 = false;
				
				// Sorts projects in place, starting from whatever order the previous tab left; the
				// copy saved next keeps this order for later visits.
				IntelligenceProjectFetcher.GetInstance().SortProjectList(projects, 0);
				cachedList1.addAll(projects);
			}
			else
			{
				projects.clear();
				projects.addAll(cachedList1);
			}
			break;

		case R.id.radioButton2:
			if(sortPending2)
			{
				sortPending2 = false;
				
				IntelligenceProjectFetcher.GetInstance().SortProjectList(projects, 1);
				cachedList2.addAll(projects);
			}
			else
			{
				projects.clear();
				projects.addAll(cachedList2);
			}
			break;

		case R.id.radioButton3:
			if(sortPending3)
			{
				sortPending3 = false;
				
				IntelligenceProjectFetcher.GetInstance().SortProjectList(projects, 2);
				cachedList3.addAll(projects);
			}
			else
			{
				projects.clear();
				projects.addAll(cachedList3);
			}
			break;

		case R.id.radioButton4:
			if(sortPending4)
			{
				sortPending4 = false;
				
				IntelligenceProjectFetcher.GetInstance().SortProjectList(projects, 3);
				cachedList4.addAll(projects);
			}
			else
			{
				projects.clear();
				projects.addAll(cachedList4);
			}
			break;
		}

		// Tells the adapter about the new order and scrolls back to the first item.
		projectAdapter.notifyDataSetChanged();
		projectList.setSelection(0);
	}

	void updateRadioColors(int checkedId)
	{
		// All four tabs are reset to deep_gray, and then only the checked one gets
		// blue_calculator, so exactly one tab is highlighted. checkedId must be a RadioButton in
		// this layout, or the cast fails.
		int colorActive = getResources().getColor(R.color.deep_gray);
		int colorSelected = getResources().getColor(R.color.blue_calculator);

		radioButton1.setTextColor(colorActive);
		radioButton2.setTextColor(colorActive);
		radioButton3.setTextColor(colorActive);
		radioButton4.setTextColor(colorActive);
		
		((RadioButton)findViewById(checkedId)).setTextColor(colorSelected);
	}

	/**
	 * The subclass runs this off the UI thread, so it changes no views itself and leaves that to
	 * the UiThread methods.
	 */
	@Background
	void loadProjects()
	{
		concerns = QuestionItemReader.GetInstance().LoadConcerns();
		ArrayList<QuestionnaireItem> tempQuestions = QuestionItemReader.GetInstance().LoadQuestions();

		// Passes the answers, the concerns and 50 to FindProjects. selectedP is the number of
		// projects returned, and totalP is the fetcher's overall count.
		ArrayList<ProjectBrief> tempProjects = IntelligenceProjectFetcher.GetInstance().FindProjects(tempQuestions, concerns, 50);
		
		int totalP = IntelligenceProjectFetcher.GetInstance().GetProjectCount();
		int selectedP = tempProjects.size();
		
		// With no matches, the recommended panel is used instead, and FindRecommendedProjects is
		// passed 5.
		if(selectedP > 0)
		{
			showProjects(totalP, selectedP, tempProjects);
		}
		else
		{
			ArrayList<ProjectBrief> recommendList = IntelligenceProjectFetcher.GetInstance().FindRecommendedProjects(tempQuestions, concerns, 5);
			showRecommended(recommendList);
		}
	}
	
	@UiThread
	void showProjects(int totalP, int selectedP, ArrayList<ProjectBrief> tempProjects)
	{
		projects.clear();
		projects.addAll(tempProjects);
		
		// For example, a totalP of 320 and a selectedP of 12 put 320 in the first line and 12 in
		// the second.
		line1.setText(String.format("已从市区及近郊%d个在售住宅中", totalP));
		line2.setText(String.format("精选出%d个与你需求匹配的楼盘", selectedP));
		
		// Applies tab 1's sort, key 0, to the new list and caches it, so the list is already
		// sorted when first shown.
		onRadioChecked(R.id.radioButton1);
		
		dataLoading.setVisibility(View.INVISIBLE);
		recommendContent.setVisibility(View.INVISIBLE);
		resultContent.setVisibility(View.VISIBLE);
	}
	
	@UiThread
	void showRecommended(ArrayList<ProjectBrief> recommendList)
	{
		dataLoading.setVisibility(View.INVISIBLE);
		resultContent.setVisibility(View.INVISIBLE);
		recommendContent.setVisibility(View.VISIBLE);
		
		// Refilled in place, then the adapter is notified so the recommended list redraws.
		recommendedProjects.clear();
		recommendedProjects.addAll(recommendList);
		recommendAdapter.notifyDataSetChanged();
	}

	/**
	 * 当activity获得焦点的时候，会调用一次该方法
	 */
	@Override
	protected void onResume()
	{
		super.onResume();

		titlePage.refreshMessageIcon();
	}

	@Click(R.id.online_consultation)
	void onlineConsultation()
	{
		OnlineChatHelper.callService(this, -1, null, null);
	}

	@Click(R.id.call_service)
	void callService()
	{
		OnlineChatHelper.startConsultation(this, -1, -1L, null, null);
	}

	@Click(R.id.testAgain)
	void openQuestionnaire()
	{
		Intent intent = new Intent(this, IntelligentChoiceRoomQuestionnaire_.class);
		// If a questionnaire is already in the task, CLEAR_TOP finishes everything above it, this
		// screen included, instead of stacking a new questionnaire on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Click(R.id.conditonSearch)
	void openMap()
	{
		Bundle bundle = new Bundle();
		bundle.putInt("pageId", 1010);
		Intent intent = new Intent(this, MapPageActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key is always consumed. It starts HomePageActivity with CLEAR_TOP, which
		// finishes the activities above an existing home page, and returns true so super never
		// handles it. Other keys go to super.
		boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	Intent intent = new Intent(IntelligentChoiceRoomResult.this, HomePageActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);			
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
