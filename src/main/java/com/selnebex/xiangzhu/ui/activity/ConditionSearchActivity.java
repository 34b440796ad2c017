/*
 * Search page for property projects, with a suggestion list filled from keyword matches and a list
 * of stored search history. Once the views are bound, initViews reads the map-page flag, sets the
 * title, hooks a text watcher and an editor-action listener to the input, builds one adapter over
 * histories and one over historyData, and starts a background history read. SearchProjectTask runs
 * the keyword query off the main thread and rewrites histories in place, so the suggestion adapter
 * that holds that list redraws. The back key either returns to the home page or posts a return
 * event and finishes.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.application.MyApplication;
import com.selnebex.xiangzhu.model.bean.ConditionSearchHistory;
import com.selnebex.xiangzhu.model.bean.ProjectName;
import com.selnebex.xiangzhu.model.db.beangenerator.ConditionSearchHistoryAccessor;
import com.selnebex.xiangzhu.model.db.beangenerator.IKeywordSearchImpl;
import com.selnebex.xiangzhu.model.event.ConditionSearchActivityReturnEvent;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;
import com.selnebex.xiangzhu.utils.adapter.BaseListAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 功能：搜索楼盘页面
 * 详细：搜索楼盘页面
 */
@EActivity(R.layout.activity_condition_search)
public class ConditionSearchActivity extends BaseActivity
{
    @ViewById(R.id.root)
    ViewGroup rootView;
    @ViewById(R.id.baseTitlePage)
    BaseTitlePage titlePage;
    @ViewById(R.id.et_search)
    EditText searchInput;

    @ViewById(R.id.suggestionContent)
    ViewGroup suggestionContent;
    @ViewById(R.id.suggestionListView)
    ListView suggestionListView;
    @ViewById(R.id.historyContent)
    ViewGroup historyContent;
    @ViewById(R.id.clearAllHistory)
    Button clearAllHistoryButton;
    @ViewById(R.id.historyListView)
    ListView historyListView;

    /**
     * The subclass fills this from the newSuggestionList extra, and initAdapters then replaces it
     * with a new empty list. From then on suggestionAdapter holds this exact list, so it must be
     * cleared and refilled in place, never reassigned.
     */
    @Extra
    ArrayList<ConditionSearchHistory> histories;
    BaseListAdapter<ConditionSearchHistory> suggestionAdapter;
    /**
     * Stored-history rows, held by reference by historyAdapter. showHistory appends to the list
     * and onClearHistoryClick empties it, both in place.
     */
    ArrayList<ConditionSearchHistory> historyData;
    BaseListAdapter<ConditionSearchHistory> historyAdapter;

    /** 搜索任务 */
	ConditionSearchActivity.SearchProjectTask searchTask;
	TextWatcher textWatcher;
	/**
	 * True only when the launching intent sets acrossMapPageActivity; a missing extra reads as
	 * false. onKeyDown uses it to choose the back-key path.
	 */
	boolean fromMapPage;
	String defaultCityName = MyApplication.getInstance().getString(R.string.map_chengdu);

    /**
     * The order matters: bindSearchInput attaches textWatcher, which createTextWatcher builds, and
     * bindListViews needs both adapters from initAdapters. loadHistory goes last, so its rows land
     * in a list historyAdapter already shows.
     */
    @AfterViews
    void initViews()
    {
	    readIntentExtras();
	    setupTitle();
        createTextWatcher();
	    bindSearchInput();
        initAdapters();
	    bindListViews();
	    loadHistory();
    }

    void readIntentExtras(){
	    fromMapPage = getIntent().getBooleanExtra("acrossMapPageActivity",false);
    }

	void setupTitle(){
		titlePage.setup(this, "\u641c\u7d22\u697c\u76d8");
		titlePage.setBaseTitlePageButtonListener(new ConditionSearchBackListener(this));
	}

    void createTextWatcher(){
        textWatcher = new ConditionSearchTextWatcher(this);
    }

	void bindSearchInput(){
		searchInput.addTextChangedListener(textWatcher);
		searchInput.setOnEditorActionListener(new ConditionSearchEditorActionListener(this));
	}

    void initAdapters(){
        histories = new ArrayList<>();
        suggestionAdapter = new ConditionSearchHistoryAdapter(this,this,histories, R.layout.search_page_item_history);

        historyData = new ArrayList<>();
        historyAdapter = new ConditionSearchKeywordAdapter(this,this,historyData,R.layout.search_page_item_history);
    }

	void bindListViews(){
		suggestionListView.setAdapter(suggestionAdapter);
		suggestionListView.setOnItemClickListener(new ConditionSearchItemClickListener(this));
		suggestionListView.setOnTouchListener(new ConditionSearchTouchListener(this));
		historyListView.setAdapter(historyAdapter);
		historyListView.setOnItemClickListener(new ConditionSearchHistoryClickListener(this));
		historyListView.setOnTouchListener(new ConditionSearchTouchHideListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		titlePage.refreshMessageIcon();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		titlePage.unregisterNewsReceiver();
	}

	@Click(R.id.clearAllHistory)
	void onClearHistoryClick(){
		// The visible list is emptied before the stored history, so if ClearHistory throws, the
		// screen is already cleared.
		historyData.clear();
		historyAdapter.notifyDataSetChanged();
		//删除历史记录
		ConditionSearchHistoryAccessor.GetInstance().ClearHistory();
	}

	@Background
	void loadHistory(){
		ArrayList<ConditionSearchHistory> conditionSearchHistories = ConditionSearchHistoryAccessor.GetInstance().GetHistory();
		showHistory(conditionSearchHistories);
	}

	@UiThread
	void showHistory(ArrayList<ConditionSearchHistory> histories){
		// The parameter shadows the histories field, so only historyData changes; rows are
		// appended, not replaced.
		historyData.addAll(histories);
		historyAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = false;
		if (keyCode == KeyEvent.KEYCODE_BACK)// 拦截返回键
		{
			if (fromMapPage){
				Intent intent = new Intent(this, HomePageActivity.class);
				// With FLAG_ACTIVITY_CLEAR_TOP, if HomePageActivity is already in the task, the
				// activities above it, this one included, are closed. This branch does not call
				// finish itself.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}else {
				//发送返回事件后结束，返回上一级页面
				ConditionSearchActivityReturnEvent event1 = new ConditionSearchActivityReturnEvent();
				EventBus.getDefault().post(event1);
				finish();
			}
			bRet = true;
		} else {
			bRet = super.onKeyDown(keyCode, event);
		}
		return bRet;
	}

	/**
	 * 功能：异步任务框架,用于异步搜索楼盘<br>
	 * 详细：在doInBackground(...)中以关键字搜索楼盘
	 */
	public class SearchProjectTask extends AsyncTask<String, Object, ArrayList<ProjectName>> {

		@Override
		protected ArrayList<ProjectName> doInBackground(String... params) {
			// Runs on the AsyncTask worker thread. Only params[0] is used, and a null or empty
			// keyword returns null without a query.
			return searchProjects(params);
		}

		@Override
		protected void onPostExecute(ArrayList<ProjectName> result) {
			// onPostExecute runs on the main thread, which is why histories and its adapter are
			// changed only here.
			showSuggestions(result);
		}

		/**
		 * 搜索符合关键字的楼盘<br>
		 * @param subject 关键字数组
		 * @return 楼盘名称列表，关键字为空时返回null
		 */
		protected ArrayList<ProjectName> searchProjects(String... subject) {
			//[subject]:输入的关键词
			return TextUtils.isEmpty(subject[0]) ? null : IKeywordSearchImpl.getInstance().SearchProjectByName(subject[0]);
		}

		/**
		 * 在下拉列表中显示搜索出来的楼盘<br>
		 * @param projectNameList 楼盘列表
		 */
		protected void showSuggestions(ArrayList<ProjectName> projectNameList) {
			//显示楼盘名称
			histories.clear();
			// A null result and an empty match list are treated alike: the adapter is still told
			// about the cleared list, so rows from the previous search vanish.
			if(projectNameList==null||projectNameList.isEmpty()){
				suggestionAdapter.notifyDataSetChanged();
				return;
			}
			// Each ProjectName becomes one row carrying its Id and Name, in the order returned;
			// three matches give three rows.
			for(ProjectName project:projectNameList){
				ConditionSearchHistory searchHistory = new ConditionSearchHistory();
				searchHistory.projectId = project.Id;
				searchHistory.projectName = project.Name;
				histories.add(searchHistory);
			}
			suggestionAdapter.notifyDataSetChanged();
		}
	}

}
