/*
 * Drives a map place search. As the text changes, MapSearchTextWatcher sends keyword requests to
 * Baidu SuggestionSearch, and the answers arrive in onGetSuggestionResult, which refills the
 * suggestions list behind suggestionAdapter. Tapping a suggestion, tapping a history row or
 * pressing the keyboard search key records the keyword and posts a SearchActivityReturnEvent
 * tagged with pageId through EventBus. History for pageId comes from SearchHistoryManager and is
 * shared with historyAdapter and the clear callback; a non-empty history ends in a type 1 row that
 * opens the clear dialog. resetInput must run for live suggestions, and clearHistory destroys the
 * search client, so it belongs at teardown.
 */
package com.selnebex.xiangzhu.search;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.application.MyApplication;
import com.selnebex.xiangzhu.model.bean.AttentionPosition;
import com.selnebex.xiangzhu.model.bean.HistoryBean;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;
import com.selnebex.xiangzhu.model.event.SearchActivityReturnEvent;
import com.selnebex.xiangzhu.ui.adapter.AttentionPositionAdapter;
import com.selnebex.xiangzhu.ui.adapter.SearchHistoryAdapter;
import com.selnebex.xiangzhu.utils.FormatUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MapSearchPresenter implements SearchInputHandler, OnGetSuggestionResultListener {
    /**
     * The same list object backs suggestionAdapter, so it is changed in place and the adapter is
     * notified rather than the list being replaced.
     */
    final ArrayList<AttentionPosition> suggestions;
    final AttentionPositionAdapter suggestionAdapter;
    /**
     * Shared with historyAdapter and MapClearHistoryCallback. When non-empty, it ends with one
     * type 1 row labelled with the clear-history string, which detachInputWithLimit treats as the
     * clear action.
     */
    final ArrayList<HistoryBean> history;

    final SearchHistoryAdapter historyAdapter;
    final TextView clearButton;
    final ListView historyList;
    final ListView suggestionList;
    /**
     * Sent as the request city by the text watcher; isValidSuggestion also drops results whose
     * city does not contain it.
     */
    String city;
    private final String tag = getClass().getSimpleName();
    private Context context;
    private int pageId;

    /**
     * Optional. When set, choosing a normal history row finishes this activity before the event is
     * posted.
     */
    Activity activity;

    /**
     * Created during field initialisation with this presenter, and it only reads the presenter's
     * fields once text changes after resetInput attaches it.
     */
    private TextWatcher textWatcher = new MapSearchTextWatcher(this);
    private EditText searchInput;

    
    public MapSearchPresenter(Context context, int pageId, ListView historyList, ListView suggestionList,TextView clearButton){
        this.context = context;
        this.pageId = pageId;
        this.historyList = historyList;
        this.suggestionList = suggestionList;
        this.clearButton = clearButton;

        //百度地址搜索
        suggestionSearch = SuggestionSearch.newInstance();
        // The field's null initializer runs before this constructor body, so the instance assigned
        // just above is the one that stays. Every request the watcher makes answers through
        // onGetSuggestionResult.
        suggestionSearch.setOnGetSuggestionResultListener(this);
        this.city = MyApplication.getInstance().getString(R.string.map_chengdu);


        suggestions = new ArrayList<AttentionPosition>();
        suggestionAdapter = new AttentionPositionAdapter(context, suggestions);

        //初始化数据
        history = SearchHistoryManager.getInstance().getHistory(pageId);
        // The clear row is appended only when real history exists, so an empty history shows
        // neither the list nor the button.
        if (history.isEmpty()){
            historyList.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
        }else{
            history.add(new HistoryBean(context.getString(R.string.app_clear_history), 1));
            historyList.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.VISIBLE);
        }
        historyAdapter = new SearchHistoryAdapter(context, history);
    }

    /*
     *
     * 提供百度地址api的空间
     */
    SuggestionSearch suggestionSearch = null;
    /**
     * Returns the suggestion adapter, while getFilterView below returns the history adapter.
     */
    @Override
    public AttentionPositionAdapter getHistoryView() {
        return this.suggestionAdapter;
    }

    public void setActivity(Activity activity){
        this.activity = activity;
    }

    @Override
    public SearchHistoryAdapter getFilterView() {
        return this.historyAdapter;
    }

    @Override
    public void attachInput(EditText input) {
        input.setHint(context.getString(R.string.app_input_searchadd));
    }

    /**
     * pos indexes the current suggestions. The chosen place is recorded, saved to history, written
     * into the input and posted as the only entry of the event's list.
     */
    @Override
    public void attachInputWithLimit(EditText input, int pos) {
        AttentionPosition ap = suggestions.get(pos);
        ArrayList<AttentionPosition> aps = new ArrayList<AttentionPosition>();
        aps.add(ap);
        UserActionRecorder.INSTANCE.recordKeyword(ap.Name);
        saveHistory(ap.Name);
        input.setText(ap.Name);
        SearchActivityReturnEvent saer = new SearchActivityReturnEvent();
        saer.pageId = pageId;
        saer.apList = aps;
        EventBus.getDefault().post(saer);
    }

    @Override
    public void detachInput(EditText input) {
        //do nothing
    }

    /**
     * pos indexes history. A type 1 row opens the clear confirmation; any other row posts a place
     * that carries only its keyword as Name, with no coordinates, and is not saved to history
     * again.
     */
    @Override
    public void detachInputWithLimit(EditText input, int pos){
        HistoryBean ap = history.get(pos);

        if (ap.type == 1) {
            ClearHistoryDialog.show(context, new MapClearHistoryCallback(this, input));
        } else {
            if (activity != null) {
                activity.finish();
            }
            input.setText(ap.history);//点击历史搜索词项目加载到输入栏

            AttentionPosition apo = new AttentionPosition();
            apo.Name = ap.history;
            ArrayList<AttentionPosition> aps = new ArrayList<AttentionPosition>();
            aps.add(apo);

            UserActionRecorder.INSTANCE.recordKeyword(apo.Name);

            SearchActivityReturnEvent saer = new SearchActivityReturnEvent();
            saer.pageId = pageId;
            saer.apList = aps;
            EventBus.getDefault().post(saer);
        }
    }

    /**
     * Remembers the input for the empty-text check in onGetSuggestionResult and attaches the
     * watcher. Without this call, no suggestion requests are sent.
     */
    @Override
    public void resetInput(EditText input) {
        searchInput = input;
        input.addTextChangedListener(textWatcher);
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        // The list is cleared before the null check, so a failed or empty result, or one that
        // arrives after the input was cleared, also empties the visible suggestions.
        suggestions.clear();
        if (res == null || res.getAllSuggestions() == null
                || (searchInput != null && TextUtils.isEmpty(searchInput.getText()))) {
            suggestionAdapter.notifyDataSetChanged();
            return;
        }
        for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
            // Rows that fail the filter are skipped, so a non-null result can still leave the list
            // empty.
            if (isValidSuggestion(info)) {
                AttentionPosition ap = new AttentionPosition();
                ap.City = info.city;
                ap.Name = info.key;
                ap.address = info.district;
                ap.Lon = info.pt.longitude;
                ap.Lat = info.pt.latitude;
                suggestions.add(ap);
                Log.i("SuggestionInfo", info.toString());
            }
        }
        suggestionAdapter.notifyDataSetChanged();

    }

    private boolean isValidSuggestion(SuggestionResult.SuggestionInfo info) {
        // A suggestion passes only if its city contains the configured city as a substring and it
        // has a point. The coordinates are copied from pt, so rows without one must be excluded.
        return info.city.contains(city) && info.pt != null;
    }

    /**
     * Releases the Baidu search client, so call it only when the screen is torn down and no more
     * typing can trigger requests.
     */
    @Override
    public void clearHistory() {
        suggestionSearch.destroy();
    }

    /**
     * Lets SearchHistoryManager prune the shared history list, then adds the keyword as a normal
     * type 0 entry. The adapter is not notified here.
     */
    public void saveHistory(String keyword){
        SearchHistoryManager.removeInvalid(history);
        SearchHistoryManager.addHistory(history, new HistoryBean(keyword, 0));
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action is handled; returning false for other actions leaves
        // them to the framework's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            // With suggestions present, the first one is recorded, replaces the typed text and
            // becomes the event's single place. With none, the list is null and the typed text is
            // still saved.
            if (!FormatUtils.isListEmpty(suggestions)) {
                UserActionRecorder.INSTANCE.recordKeyword(suggestions.get(0).Name);
            }
            SearchActivityReturnEvent saer = new SearchActivityReturnEvent();
            saer.pageId = pageId;
            if(!FormatUtils.isListEmpty(suggestions)) {
                AttentionPosition ap = suggestions.get(0);//返回搜索框的第一项

                ArrayList<AttentionPosition> aps = new ArrayList<AttentionPosition>();
                aps.add(ap);
                v.setText(ap.Name);
                saer.apList = aps;
            } else {
                saer.apList = null;
            }
            // Reads the text after any replacement above, so history stores the first suggestion's
            // name when one exists.
            saveHistory(v.getText().toString());
            EventBus.getDefault().post(saer);
            return true;
        }
        return false;
    }

}
