/*
 * Search screen that picks a search presenter from the "pageId" intent extra and lets it drive the
 * history and result lists. onCreate sets the layout and the title bar, then initPresenter looks
 * up views and reads the intent. Only if a presenter was created does it bind the adapters, the
 * list and editor listeners and the input field. On destroy the shared history is saved and the
 * presenter's history is cleared, before the title bar unregisters its receiver.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.search.MapSearchPresenter;
import com.selnebex.xiangzhu.search.ProjectSearchPresenter;
import com.selnebex.xiangzhu.search.SchoolSearchPresenter;
import com.selnebex.xiangzhu.search.SearchHistoryManager;
import com.selnebex.xiangzhu.search.SearchInputHandler;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;

/**
 * 搜索页面类。
 */
public class SearchPageActivity extends BaseActivity {

    private ListView resultList;
    private ListView historyList;
    SearchInputHandler searchPresenter;

    EditText searchInput;

    BaseTitlePage titleBar;

    private TextView locationText;
    private TextView historyTitle;
    private int pageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_page_new);
        initTitleBar();
        initPresenter();
    }

    void initTitleBar() {
        titleBar = (BaseTitlePage) findViewById(R.id.baseTitlePage);
        titleBar.setup(this, "搜索楼盘");
    }

    private void initPresenter() {
        // Views must be found before initFromIntent, because the presenters are built with the
        // list and title views and the location text is set there.
        findViews();
        initFromIntent();
        if (searchPresenter != null) {
            bindAdapters();
            bindListeners();
            searchPresenter.attachInput(searchInput);
            searchPresenter.resetInput(searchInput);
        }
    }

    private void initFromIntent() {
        // getExtras() is used without a null check, so the screen expects to be started with
        // extras.
        Bundle info = getIntent().getExtras();
        // 处理选择页面
        String location = info.getString("myLocation");
        if (location == null) {
            locationText.setText("未知路名");
        } else {
            locationText.setText(location);
        }
        // A missing "pageId" reads as 0. That matches no case and leaves searchPresenter null, so
        // initPresenter skips all binding.
        pageId = info.getInt("pageId");

        // 初始化搜索处理类：根据选择页面的类型来实例化
        switch (pageId) {
            // 1010 and 1011 share the project presenter and each keeps its own id. 1040 also gets
            // the project presenter but passes 1010 as its page id.
            case 1010:
            case 1011: {
                ProjectSearchPresenter presenter = new ProjectSearchPresenter(this, pageId, historyList, resultList, historyTitle);
                presenter.setActivity(this);
                searchPresenter = presenter;
                break;
            }
            case 1020: {
                searchPresenter = new SchoolSearchPresenter(this, 1020, historyList, resultList);
                break;
            }
            case 1030: {
                MapSearchPresenter presenter = new MapSearchPresenter(this, 1030, historyList, resultList, historyTitle);
                presenter.setActivity(this);
                searchPresenter = presenter;
                break;
            }
            case 1040: {
                ProjectSearchPresenter presenter = new ProjectSearchPresenter(this, 1010, historyList, resultList, historyTitle);
                presenter.setActivity(this);
                searchPresenter = presenter;
                break;
            }
            default:
                break;
        }
    }

    private void findViews() {
        searchInput = (EditText) findViewById(R.id.et_search);
        locationText = (TextView) findViewById(R.id.myLocation);
        historyTitle = (TextView) findViewById(R.id.historyTitle);
        historyList = (ListView) findViewById(R.id.lv_search_history);
        resultList = (ListView) findViewById(R.id.lv_search_result);
    }

    private void bindAdapters() {
        // The history list takes the presenter's getFilterView adapter, and the result list takes
        // its getHistoryView adapter.
        historyList.setAdapter(searchPresenter.getFilterView());
        resultList.setAdapter(searchPresenter.getHistoryView());
    }

    private void bindListeners() {
        // Both lists get an item-click listener plus a touch listener. The editor action listener
        // below handles the keyboard's action key.
        historyList.setOnItemClickListener(new SearchPageItemClickListener(this));
        historyList.setOnTouchListener(new SearchPageHideKeyboardTouchListener(this));

        resultList.setOnItemClickListener(new SearchPageResultClickListener(this));
        resultList.setOnTouchListener(new SearchPageKeyboardTouchListener(this));


        searchInput.setOnEditorActionListener(new SearchPageEditorActionListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        titleBar.refreshMessageIcon();
    }

    @Override
    protected void onDestroy() {
        // Saving through the singleton runs before the presenter's clearHistory. searchPresenter
        // can be null here when no page id matched, hence the check.
        SearchHistoryManager.getInstance().saveHistory(this);

        if (searchPresenter != null) {
            searchPresenter.clearHistory();
        }
        titleBar.unregisterNewsReceiver();
        super.onDestroy();
    }

}
