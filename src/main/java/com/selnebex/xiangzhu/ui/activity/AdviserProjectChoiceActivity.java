/*
 * Lets the user pick projects. Projects already chosen arrive as an intent extra and show as tags
 * in a flow layout. Three tabs show collected, recommended and pinyin-ordered project lists, and a
 * fourth list holds search suggestions. initViews runs the set-up in a fixed order.
 * loadAllProjects then gathers the recommended and pinyin data off the UI thread and hands it to
 * refreshAdapters, which fills the shared lists, refreshes every adapter and opens the collected
 * tab. Searches take the same route through searchProjects and showSearchResults. Every adapter
 * and listener here is constructed with this activity.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.HouseConcern;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.bean.ProjectName;
import com.selnebex.xiangzhu.model.bean.QuestionnaireItem;
import com.selnebex.xiangzhu.model.db.beangenerator.IKeywordSearchImpl;
import com.selnebex.xiangzhu.model.db.beangenerator.IntelligenceProjectFetcher;
import com.selnebex.xiangzhu.model.db.beangenerator.QuestionItemReader;
import com.selnebex.xiangzhu.remote.CollectLoader;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;
import com.selnebex.xiangzhu.utils.adapter.BaseListAdapter;
import com.selnebex.xiangzhu.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * The AdviserProjectChoiceActivity_ subclass sets this layout and injects the views, and its
 * intent builder targets that subclass, so the subclass is the class to start.
 */
@EActivity(R.layout.activity_adviser_project_choice)
public class AdviserProjectChoiceActivity extends BaseActivity {
	/**
	 * 从上个页面发送过来的数据，里面有上个页面已经选择的项目，用来初始化标签
	 */
	@Extra("ProjectList")
	ArrayList<ProjectName> projectList;
	
	/**
	 * 根容器
	 */
	@ViewById(R.id.root)
	View rootView;
	
	/**
	 * 标题栏
	 */
	@ViewById(R.id.baseTitlePage)
	BaseTitlePage titleBar;
	
	/**
	 * 流式控件
	 */
	@ViewById(R.id.flowlayout)
	TagFlowLayout flowLayout;
	
	/**
	 * 当没有选项目的时候用以显示提示
	 */
	@ViewById(R.id.noProjectSelectedPrompt)
	TextView noProjectSelectedPrompt;
	
	/**
	 * 视图切换用的tab按钮
	 */
	@ViewById(R.id.tab1)
	Button tab1Button;
	
	@ViewById(R.id.tab2)
	Button tab2Button;
	
	@ViewById(R.id.tab3)
	Button tab3Button;		
	
	/**
	 * 搜索输入框
	 */
	@ViewById(R.id.searchProject)
	EditText searchInput;
		
	/**
	 * 当表项为空的时候用以下提示
	 */
	@ViewById(R.id.promptMessage)
	TextView promptView;
	
	/**
	 * 搜索建议的项目列表
	 */
	@ViewById(R.id.suggestionListView)
	ListView suggestionList;
	
	/**
	 * 我已收藏的项目
	 */
	@ViewById(R.id.collectListView)
	ListView collectList;
	
	/**
	 * 智能推荐楼盘列表
	 */
	@ViewById(R.id.intelligentListView)
	ListView intelligentList;
	
	/**
	 * 按拼音顺序排列的楼盘列表
	 */
	@ViewById(R.id.pinyinListView)
	ListView pinyinList;
	
	/***************************************************************************
	 * 成员变量
	 ***************************************************************************/
	TagAdapter<ProjectName> flowAdapter;
	/**
	 * Each adapter wraps one of the list fields below. The shown code only fills and clears those
	 * lists in place and then notifies, so the adapter and its list stay the same object.
	 */
	BaseListAdapter<ProjectName> suggestionAdapter;
	BaseListAdapter<ProjectName> collectAdapter;
	BaseListAdapter<ProjectName> intelligentAdapter;
	BaseListAdapter<ProjectName> pinyinAdapter;
	
	/**
	 * Created with the activity object, before onCreate. registerDataListener later attaches its
	 * listener and starts the load.
	 */
	CollectLoader refreshManager = CollectLoader.create(this);
	
	/**
	 * 最多可以选几个项目
	 */
	int maxSelectedCount = 3;
	
	/**
	 * 已选项目
	 */
	ArrayList<ProjectName> selectedProjects = new ArrayList<ProjectName>(maxSelectedCount);
	
	/**
	 * 搜索结果集合
	 */
	ArrayList<ProjectName> suggestionProjects = new ArrayList<ProjectName>();
	
	/**
	 * 已收藏项目集合
	 */
	ArrayList<ProjectName> collectedProjects = new ArrayList<ProjectName>();
	
	/**
	 * 智能项目集合
	 */
	ArrayList<ProjectName> intelligentProjects = new ArrayList<ProjectName>();
	
	/**
	 * 拼音项目集合
	 */
	ArrayList<ProjectName> pinyinProjects = new ArrayList<ProjectName>();
	
	/**
	 * 当前选中的tab栏
	 */
	int currentTabId = -1;
	
	/**
	 * 是否处于搜索状态中
	 */
	boolean isSearching = false;
	/***************************************************************************
	 * 常量
	 ***************************************************************************/
	final static String noProjectText = "没有楼盘";
	/**
	 * These two are shown by onCollectTabClick and onIntelligentTabClick when their list is empty;
	 * noProjectText above serves the pinyin tab.
	 */
	final static String noCollectText = "你还没有收藏任何楼盘";
	final static String noIntelligentText = "暂无智能推荐内容";
	
	/***************************************************************************
	 * 监听器
	 ***************************************************************************/
	private TextWatcher searchWatcher = new ProjectSearchTextWatcher(this);
	
	/***************************************************************************
	 * 方法
	 ***************************************************************************/
	@AfterViews
	void initViews(){
		// The selection is copied before the tag adapter is built over it. The adapters are
		// created before bindListViews hands them to the list views, otherwise setAdapter would
		// receive null.
		loadSelectedProjects();	// 初始化已选项目，显示用
		initTitleBar();			// 初始化抬头
		initFlowLayout();		// 初始化流式布局
		initSearchWatcher();	// 初始化搜索栏
		initAdapters();			// 初始化四个列表的adapter
		bindListViews();		// 给四个列表绑定adapter
		// Collect loading starts before the background load. When that load finishes,
		// refreshAdapters switches to the collected tab.
		registerDataListener(); // 注册数据监听器，刷新收藏列表用的
		loadAllProjects();		// 读取智能推荐和拼音顺序列表的项目
	}
	
	/**
	 * 初始化已选项目，显示用
	 */
	void loadSelectedProjects(){
		// addAll copies the references into this activity's own list, so changes to the selection
		// leave the caller's list object alone.
		selectedProjects.addAll(projectList);
		if( selectedProjects.size() == 0 ){
			updateEmptyState(false);
		}else{
			updateEmptyState(true);
		}
	}
	
	/**
	 * 初始化抬头
	 */
	void initTitleBar() {
		titleBar.setup(this, "选择楼盘");
		titleBar.findViewById(R.id.ib_message).setVisibility(View.INVISIBLE);
		titleBar.setBaseTitlePageButtonListener(new AdviserProjectChoiceBackListener(this));
		// The title bar's right button acts as this page's confirm button: it is made visible here
		// and given ProjectChoiceConfirmListener.
		Button confirmButton = (Button) titleBar
				.findViewById(R.id.rightBtn);
		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setOnClickListener(new ProjectChoiceConfirmListener(this));
	}
	
	/**
	 * 初始化流式布局
	 */
	void initFlowLayout() {
		 // The tag adapter wraps selectedProjects itself, so later edits to that list appear once
		 // flowAdapter.notifyDataChanged() is called.
		 flowAdapter = new SelectedProjectTagAdapter(this, selectedProjects);
		 flowLayout.setAdapter(flowAdapter);
		 flowLayout.setOnTagClickListener( new SelectedProjectTagRemoveListener(this));
	}
	
	/**
	 * 初始化搜索栏各种监听器
	 */
	void initSearchWatcher(){
		// searchWatcher is created with the field initializers, so it already exists here. It also
		// fires when onPinyinTabClick clears the text.
		searchInput.addTextChangedListener(searchWatcher);
	}
	
	/**
	 * 初始化四个列表的adapter
	 */
	void initAdapters(){
		initSuggestionAdapter();
		initCollectAdapter();
		initIntelligentAdapter();
		initPinyinAdapter();
	}
	
	void initSuggestionAdapter(){	
		suggestionAdapter = new ProjectChoiceNameAdapter(this, this, suggestionProjects,
						R.layout.adviser_project_choice_list_item);
	}
	
	void initCollectAdapter(){
		collectAdapter = new ProjectChoiceNameAdapterAlt( this, this, collectedProjects,
				R.layout.adviser_project_choice_list_item );
	}
	
	void initIntelligentAdapter(){
		intelligentAdapter = new ProjectChoiceNameAdapterCopy( this, this, intelligentProjects,
				R.layout.adviser_project_choice_list_item );
	}
	
	void initPinyinAdapter(){
		// The pinyin list uses a different item layout from the other three lists.
		pinyinAdapter = new ProjectChoiceSectionAdapter( this, this, pinyinProjects,
							R.layout.adviser_project_choice_list_item_with_pingin );
	}

	/**
	 * 给四个列表绑定ListAdapter
	 */
	void bindListViews(){
		// 搜索列表绑定listener
		suggestionList.setAdapter(suggestionAdapter);
		suggestionList.setOnItemClickListener(new ProjectChoiceItemClickListener(this));
		
		// 收藏列表绑定listener
		collectList.setAdapter(collectAdapter);
		collectList.setOnItemClickListener(new AdviserProjectChoiceFirstItemListener(this));
		
		// 智能推荐列表绑定listener
		intelligentList.setAdapter(intelligentAdapter);
		intelligentList.setOnItemClickListener(new AdviserProjectChoiceSecondItemListener(this));
		
		// 拼音顺序列表绑定listener
		pinyinList.setAdapter(pinyinAdapter);
		pinyinList.setOnItemClickListener(new AdviserProjectChoiceThirdItemListener(this));
	}
	
	/**
	 * 从已选项目中删除编号为projId的项目
	 * @param projId:被删除的项目id
	 * @return: 被删除的项目本来是否处于选中状态
	 */
	boolean removeSelectedById(Long projId){
		// Linear scan that stops at the first match, so a duplicated Id loses only one entry. Ids
		// are compared with equals, not ==. Example: Ids [5, 8, 5] with projId 5 become [8, 5] and
		// the method returns true; projId 9 leaves the list unchanged and returns false.
		for( Iterator<ProjectName> it = selectedProjects.iterator(); it.hasNext(); )
			if( it.next().Id.equals(projId) ){
				it.remove();
				return true;
			}
		return false;
	}
	
	/**
	 * @param projId:目标项目ID
	 * @return 这个ID是否在已选项目序列中
	 */
	boolean isSelectedById(Long projId){
		// Same scan as removeSelectedById, without changing the list; an empty selection gives
		// false.
		boolean res = false;
		for( Iterator<ProjectName> it = selectedProjects.iterator(); it.hasNext(); )
			if( it.next().Id.equals(projId) ){
				res = true;
				break;
			}
		return res;
	}
	
	/**
	 * 没有项目选择的时候，提示要选择项目
	 * @param hasSelection 是否已有选中的项目
	 */
	void updateEmptyState(boolean hasSelection){
		// INVISIBLE rather than GONE keeps both views' space, so the layout below doesn't shift
		// when the selection empties or fills.
		if( hasSelection ){
			noProjectSelectedPrompt.setVisibility(View.INVISIBLE);
			flowLayout.setVisibility(View.VISIBLE);
		} else {
			noProjectSelectedPrompt.setVisibility(View.VISIBLE);
			flowLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	/***************************************************************************
	 * 数据读取及刷新
	 * 读取放在后台线程中执行
	 ***************************************************************************/
	
	/**
	 * 读取智能推荐列表和拼音顺序列表的项目数据
	 */
	@Background
	void loadAllProjects(){
		// 智能列表
	 	ArrayList<HouseConcern> userHouseConcerns				// 用户关注的楼盘需求
	 		= QuestionItemReader.GetInstance().LoadConcerns();
	 	ArrayList<QuestionnaireItem> userQuestionChoices			// 用户问卷选择结果
	 		= QuestionItemReader.GetInstance().LoadQuestions();
	 	ArrayList<ProjectBrief> intelligentProjectBriefs			// 获得前100个楼盘
	 		= IntelligenceProjectFetcher.GetInstance().FindProjects(userQuestionChoices, userHouseConcerns, 100);
	 	// Filled here and handed to refreshAdapters, because the adapters' lists change only on
	 	// the UI thread.
	 	ArrayList<ProjectName> intelligent = new ArrayList<ProjectName>();
	 	ArrayList<ProjectName> pinyin = new ArrayList<ProjectName>();
		// Only Id and Name are copied from each brief into a new ProjectName, the type every list
		// here holds.
		for( ProjectBrief brief : intelligentProjectBriefs ){
			ProjectName project = new ProjectName();
			project.Id = brief.Id;
			project.Name = brief.Name;
			intelligent.add(project);
		}

		// 拼音顺序列表
		HashMap<String, ArrayList<ProjectName>> projMap 
			= IntelligenceProjectFetcher.GetInstance().GetAllProjectsEx();
		// HashMap iteration order is unspecified, so the keys are sorted in String order and each
		// key's list is appended in turn. Example: keys {"B", "A"} give all of A's projects, then
		// all of B's. Within a key, the map's own list order is kept.
		String[] keys = new String[projMap.keySet().size()];
		projMap.keySet().toArray(keys);
		Arrays.sort(keys);
		for(int i = 0; i < keys.length; i++)
			pinyin.addAll(projMap.get(keys[i]));
		// 通知界面刷新
		refreshAdapters(intelligent, pinyin);
	}
	
	/**
	 * 通知所有adapter刷新，然后切换到收藏栏
	 */
	@UiThread
	void refreshAdapters(ArrayList<ProjectName> intelligent, ArrayList<ProjectName> pinyin){
		// Appends rather than replaces, so each call adds to whatever the lists already hold. This
		// runs on the UI thread, where the adapters read these lists.
		intelligentProjects.addAll(intelligent);
		pinyinProjects.addAll(pinyin);
		// The tag adapter uses the flow-layout library's notifyDataChanged, while the ListView
		// adapters use notifyDataSetChanged.
		flowAdapter.notifyDataChanged();	// 刷新已选项目标签
		suggestionAdapter.notifyDataSetChanged();
		collectAdapter.notifyDataSetChanged();
		
		// 更新智能推荐列表
		intelligentAdapter.notifyDataSetChanged();
		// 更新拼音顺序列表
		pinyinAdapter.notifyDataSetChanged();
		
		// currentTabId starts at -1, so this call isn't cut short by the early return. If tab 1
		// was already selected, the call returns without rechecking the empty prompt.
		onCollectTabClick();	// 默认的起始界面是我已收藏
	}
	
	/**
	 * 注册收藏数据监听器，并开始读取收藏记录
	 */
	void registerDataListener(){
		// The listener is attached before loadCollects is called.
		refreshManager.setListener( new CollectedProjectsLoadCallback(this));
		refreshManager.loadCollects();
	}
	
	/***************************************************************************
	 * 影响显示的常规事件
	 ***************************************************************************/
	/**
	 * <b>1.第一栏被选中</b>
	 * 第一栏是"我已收藏"</br>
	 * 
	 */
	@Click(R.id.tab1)
	void onCollectTabClick(){
		// Returns early when tab 1 is current, leaving the prompt, highlight and list as they are.
		// Otherwise the prompt shows only if collectedProjects is empty, and GONE removes the
		// search box along with its space.
		if( currentTabId == R.id.tab1 )
			return;
		else if( collectedProjects.isEmpty() ){
			promptView.setVisibility(View.VISIBLE);
			promptView.setText(noCollectText);
		} else {
			promptView.setVisibility(View.INVISIBLE);
		}
		currentTabId = R.id.tab1;
		highlightTab(tab1Button);
		showListView(collectList);
		searchInput.setVisibility(View.GONE);
	}
	
	/**
	 * <b>2.第二栏被选中</b>
	 */
	@Click(R.id.tab2)
	void onIntelligentTabClick(){
		// Same steps as onCollectTabClick, using intelligentProjects and noIntelligentText.
		if(currentTabId == R.id.tab2)
			return;
		else if( intelligentProjects.isEmpty() ){
			promptView.setVisibility(View.VISIBLE);
			promptView.setText(noIntelligentText);
		} else {
			promptView.setVisibility(View.INVISIBLE);
		}
		currentTabId = R.id.tab2;
		highlightTab(tab2Button);
		showListView(intelligentList);
		searchInput.setVisibility(View.GONE);
	}
	
	/**
	 * <b>3.第三栏被选中</b>
	 */
	@Click(R.id.tab3)
	void onPinyinTabClick(){
		// Unlike the other two tabs there is no early return, so every click clears the search
		// box; setText also fires searchWatcher. This is the only tab that shows the box.
		searchInput.setText("");
		searchInput.setVisibility(View.VISIBLE);
		
		if( pinyinProjects.isEmpty() ) {
			promptView.setVisibility(View.VISIBLE);
			promptView.setText(noProjectText);
		} else {
			promptView.setVisibility(View.INVISIBLE);
		}
		currentTabId = R.id.tab3;
		highlightTab(tab3Button);
		showListView(pinyinList);
	}

	/**
	 * <b>高亮选中的tab按钮文字</b>
	 * @param target
	 */
	void highlightTab(Button target){
		// All three tabs are reset to the normal colour before the target gets the highlight, so
		// exactly one tab stays highlighted.
		final int normal = getResources().getColor(R.color.adviser_choice_tab_normal_text_color);
		tab1Button.setTextColor(normal);
		tab2Button.setTextColor(normal);
		tab3Button.setTextColor(normal);
		target.setTextColor(getResources().getColor(R.color.tangerine));
	}
	
	/**
	 * <b>显示目标视图</b>
	 * @param target
	 */
	void showListView(View target){
		// All four lists are hidden first, the suggestion list included, so only the target stays
		// visible. A tab switch therefore also hides any search suggestions.
		suggestionList.setVisibility(View.INVISIBLE);
		collectList.setVisibility(View.INVISIBLE);
		intelligentList.setVisibility(View.INVISIBLE);
		pinyinList.setVisibility(View.INVISIBLE);
		target.setVisibility(View.VISIBLE);
	}
	
	/**
	 * <b>在抬头栏刷新系统消息提示</b>
	 */
	@Override
	protected void onResume() {
		super.onResume();
		titleBar.refreshMessageIcon();
	}
	
	/**
	 * <b>注销消息提示接收器</b>
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		titleBar.unregisterNewsReceiver();
	}
	
	/***************************************************************************
	 * 搜索
	 ***************************************************************************/
	/**
	 * <b>查找项目</b></br>
	 * 根据关键词搜索项目名称，搜索完成后恢复搜索状态
	 * @param keyword
	 */
	@Background
	void searchProjects(String keyword){
		// Runs on a background thread through the subclass override. The result goes to
		// showSearchResults, which the subclass posts to the UI thread.
		ArrayList<ProjectName> result 
			= IKeywordSearchImpl.getInstance().SearchProjectByName(keyword);
		showSearchResults(result);
	}
	
	@UiThread
	void showSearchResults(ArrayList<ProjectName> result){
		// Clearing first makes each search replace the old suggestions, and an empty result leaves
		// the list empty. isSearching is reset only here, after the adapter has been notified.
		suggestionProjects.clear();
		if( !result.isEmpty() )
			suggestionProjects.addAll(result);
		suggestionAdapter.notifyDataSetChanged();
		isSearching = false;
	}
	
	/**
	 * Raw Comparator over ProjectName objects that orders them by the pinyin of their names.
	 */
	public class ProjectNameComparator implements Comparator{

		@Override
		public int compare(Object o1, Object o2) {
			return compareProjectNames((ProjectName)o1, (ProjectName)o2);
		}
		
		/**
		 * The first character is tested after upper-casing, but the final compareTo uses the
		 * pinyin strings as returned. If o1's first character is outside A–Z, 1 is returned
		 * whatever o2 is. Example: "#1" against "bei" gives 1, so it sorts after. "an" against
		 * "bei" gives "an".compareTo("bei"), which is below 0.
		 */
		public int compareProjectNames(ProjectName o1, ProjectName o2){
	        String s = PinyinUtils.toPinyin(o1.Name);
	        String other = PinyinUtils.toPinyin(o2.Name);
	        char c = s.toUpperCase().charAt(0);
	        char c2 = other.toUpperCase().charAt(0);
	        if(c < 'A' || c > 'Z')
	            return 1;
	        if(c2 < 'A' || c2 > 'Z')
	            return -1;
	        else
	            return s.compareTo(other);
		}
	}
}
