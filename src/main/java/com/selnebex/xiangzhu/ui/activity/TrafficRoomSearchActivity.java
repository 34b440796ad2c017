package com.selnebex.xiangzhu.ui.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.application.MyApplication;
import com.selnebex.xiangzhu.model.bean.AttentionPosition;
import com.selnebex.xiangzhu.model.db.beangenerator.SearchHistoryAccessor;
import com.selnebex.xiangzhu.model.event.MoveToLocationEvent;
import com.selnebex.xiangzhu.model.event.SearchActivityReturnEvent;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;
import com.selnebex.xiangzhu.utils.adapter.BaseListAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * The search activity for switching the location.
 */
@EActivity(R.layout.activity_traffic_room_search)
public class TrafficRoomSearchActivity extends BaseActivity{

    /**
     * The root view of search activity.
     */
    @ViewById(R.id.root) ViewGroup root;

    /**
     * The base title page.
     */
    @ViewById(R.id.baseTitlePage) BaseTitlePage titleBar;

    /**
     * The text displaying where I am now.
     */
    @ViewById(R.id.myLocation) TextView locationText;

    /**
     * The input which is provided for search content.
     */
    @ViewById(R.id.et_search) EditText searchInput;

    /**
     * The content of suggestions.
     */
    @ViewById(R.id.suggestionContent) ViewGroup suggestionContent;

    /**
     * The suggestion list.
     */
    @ViewById(R.id.suggestionListView) ListView suggestionListView;

    /**
     * The history content.
     */
    @ViewById(R.id.historyContent) ViewGroup historyContent;

    /**
     * The button of clearing all the history.
     */
    @ViewById(R.id.clearAllHistory) Button clearAllHistoryButton;

    /**
     * The history list.
     */
    @ViewById(R.id.historyListView) ListView historyListView;

    /**
     * The items of suggestions.
     */
    ArrayList<AttentionPosition> suggestionItems;

    /**
     * The adapter for the suggestion list.
     */
    BaseListAdapter<AttentionPosition> suggestionAdapter;

    /**
     * The items of history positions.
     */
    ArrayList<AttentionPosition> historyItems;

    /**
     * The adapter for the history list.
     */
    BaseListAdapter<AttentionPosition> historyAdapter;

    /**
     * The suggestion search for the typed key words.
     */
    SuggestionSearch suggestionSearch;

    /**
     * The text watcher for the logic of search function.
     */
    TextWatcher searchTextWatcher;

    /**
     * The position name of default city.
     */
    String defaultCityName = MyApplication.getInstance().getString(R.string.map_chengdu);

    /**
     * Initialize all.
     */
    @AfterViews
    void initAll(){
        // Order matters: the watcher must exist before initSearchInput registers it, and the
        // adapters before initListeners attaches them. loadHistory runs last so historyItems and
        // historyAdapter already exist when showHistory appends to them.
        initLocation();
        initTitleBar();
        initSuggestionSearch();
        initTextWatcher();
        initSearchInput();
        initAdapters();
        initListeners();
        loadHistory();
    }

    /**
     * Initialize location text view.
     */
    void initLocation(){
        // The caller passes the current road name under the "myLocation" extra. When that key is
        // absent, a fixed placeholder text is shown instead.
        Bundle bundle = getIntent().getExtras();
        String myLocation = bundle.getString("myLocation");
        if (myLocation == null) {
            locationText.setText("未知路名");
        } else {
            locationText.setText(myLocation);
        }
    }

    /**
     * Initialize the title bar.
     */
    void initTitleBar(){
        titleBar.setup(this, "切换位置");
        titleBar.setBaseTitlePageButtonListener(new SearchBackCallback(this));
    }

    /**
     * Initialize suggestion search.
     */
    void initSuggestionSearch(){
        // The suggestion search is created once here and released in onDestroy.
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(new SearchSuggestionResultListener(this));
    }

    /**
     * Initialize search text watch.
     */
    void initTextWatcher(){
        searchTextWatcher = new SearchTextWatcher(this);
    }

    /**
     * Initialize search input.
     */
    void initSearchInput(){
        searchInput.addTextChangedListener(searchTextWatcher);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    /**
     * Initialize the adapters.
     */
    void initAdapters(){
        suggestionItems = new ArrayList<AttentionPosition>();
        // Both lists share one row layout. Each adapter keeps the list object created here, so
        // later code must change these lists in place rather than assign new ones.
        suggestionAdapter = new SearchSuggestionAdapter(this, this, suggestionItems, R.layout.search_page_item_history);
        historyItems = new ArrayList<AttentionPosition>();
        historyAdapter = new SearchHistoryAdapter(this, this, historyItems, R.layout.search_page_item_history);
    }

    /**
     * Initialize the adapters and listeners of the lists.
     */
    void initListeners(){
        suggestionListView.setAdapter(suggestionAdapter);
        suggestionListView.setOnItemClickListener(new SearchSuggestionItemClickListener(this));
        suggestionListView.setOnTouchListener(new SearchTouchListener(this));

        historyListView.setAdapter(historyAdapter);
        historyListView.setOnItemClickListener(new SearchHistoryItemClickListener(this));
        historyListView.setOnTouchListener(new SearchTouchHideKeyboardListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so the message icon reflects changes made while another
        // screen was in front.
        titleBar.refreshMessageIcon();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        titleBar.unregisterNewsReceiver();
        // Pairs with the instance created in initSuggestionSearch. It is not used after this
        // point.
        suggestionSearch.destroy();
    }

    /**
     * Called when the location text has been clicked.
     * Move to the current location.
     */
    @Click(R.id.myLocation)
    void onMoveToLocationClick(){
        MoveToLocationEvent moveToLocationEvent = new MoveToLocationEvent();
        // The event is posted before finishing, so subscribers receive it while this screen
        // closes.
        EventBus.getDefault().post(moveToLocationEvent);
        finish();
    }

    /**
     * Clear the position history.
     */
    @Click(R.id.clearAllHistory)
    void onClearHistoryClick(){
        // The shown list and the stored history are cleared separately. The list is emptied first,
        // then the storage.
        historyItems.clear();
        historyAdapter.notifyDataSetChanged();
        SearchHistoryAccessor.GetInstance().ClearHistory();
    }

    /**
     * Load history in background.
     */
    @Background
    void loadHistory(){
        // Runs off the main thread. This local list shadows the field and is handed to
        // showHistory, which touches the adapter on the UI thread.
        ArrayList<AttentionPosition> historyItems = SearchHistoryAccessor.GetInstance().GetTrafficRoomSearchHistory();
        showHistory(historyItems);
    }

    /**
     * Show history in ui thread.
     * @param historyItems The history items.
     */
    @UiThread
    void showHistory(ArrayList<AttentionPosition> historyItems){
        // Appends rather than replaces, so each call to loadHistory adds the stored entries again.
        this.historyItems.addAll(historyItems);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Override on activity key down.
     * @param keyCode The key code.
     * @param event The key event.
     * @return Whether the key event has been handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //handle the key code of android default back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back posts SearchActivityReturnEvent, finishes, and returns true. That consumes the
            // key, so the default back handling never runs for it here.
            SearchActivityReturnEvent searchActivityReturnEvent = new SearchActivityReturnEvent();
            EventBus.getDefault().post(searchActivityReturnEvent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
