/*
 * Drives school-name search in the same way as project search. SchoolSearchTextWatcher starts a
 * SchoolSearchTask on each edit, and its onPostExecute refills the shared suggestions list;
 * picking a suggestion or pressing the keyboard search key posts a SearchActivityReturnEvent
 * through EventBus. schoolId serves both as the history key in SearchHistoryManager and as the
 * event's pageId. The two ListView fields are used the other way round from their names:
 * suggestionList is shown and hidden together with history, and historyList together with search
 * results. Choosing a history row only fills the input and posts no event.
 */
package com.selnebex.xiangzhu.search;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.AttentionPosition;
import com.selnebex.xiangzhu.model.bean.HistoryBean;
import com.selnebex.xiangzhu.model.bean.SchoolName;
import com.selnebex.xiangzhu.model.db.beangenerator.IKeywordSearchImpl;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;
import com.selnebex.xiangzhu.model.event.SearchActivityReturnEvent;
import com.selnebex.xiangzhu.ui.adapter.AttentionPositionAdapter;
import com.selnebex.xiangzhu.ui.adapter.SearchHistoryAdapter;
import com.selnebex.xiangzhu.utils.FormatUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SchoolSearchPresenter implements SearchInputHandler {
    final ArrayList<AttentionPosition> suggestions;
    final AttentionPositionAdapter suggestionAdapter;
    final ArrayList<HistoryBean> history;

    final SearchHistoryAdapter historyAdapter;
    /**
     * Shown when history exists and the text is empty; the watcher hides it while the user types.
     */
    final ListView suggestionList;
    /**
     * Shown while there is text, which is when search results apply.
     */
    final ListView historyList;
    private final String tag = getClass().getSimpleName();
    /**
     * Latest task started by the watcher; results reach the list through its onPostExecute, not
     * through this field.
     */
    SchoolSearchTask projectSearchTask;
    /**
     * Read by the watcher before it starts a task, and reset to false when a task posts its
     * result.
     */
    boolean searching = false;
    private Context context;
    private TextWatcher textWatcher;
    private EditText searchInput;
    /**
     * Keys the stored history and is copied into every posted event as pageId.
     */
    private int schoolId;

    public SchoolSearchPresenter(Context context, int schoolId, ListView suggestionList, ListView historyList){
        this.textWatcher = new SchoolSearchTextWatcher(this);
        this.context = context;
        this.schoolId = schoolId;
        this.suggestionList = suggestionList;
        this.historyList = historyList;

        suggestions = new ArrayList<AttentionPosition>();
        suggestionAdapter = new AttentionPositionAdapter(context, suggestions);

        //初始化数据
        history = SearchHistoryManager.getInstance().getHistory(schoolId);
        // Only a non-empty history gets the trailing type 1 clear row, and only then is the view
        // shown.
        if (history.isEmpty()){
            suggestionList.setVisibility(View.GONE);
        }else{
            history.add(new HistoryBean(context.getString(R.string.app_clear_history), 1));
            suggestionList.setVisibility(View.VISIBLE);
        }
        historyAdapter = new SearchHistoryAdapter(context, history);
    }

    @Override
    public AttentionPositionAdapter getHistoryView() {
        return this.suggestionAdapter;
    }


    @Override
    public SearchHistoryAdapter getFilterView() {
        return this.historyAdapter;
    }


    @Override
    public void attachInput(EditText input) {
        input.setHint(context.getString(R.string.app_input_searchschool));
    }

    /**
     * pos indexes the current suggestions; pos 0, for example, records, saves and posts the first
     * result's name.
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
        saer.pageId = schoolId;
        saer.apList = aps;
        EventBus.getDefault().post(saer);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The first suggestion, if any, replaces the typed text and is posted alone. Otherwise the
        // list is null and the typed text is still saved.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            if (!FormatUtils.isListEmpty(suggestions)) {
                UserActionRecorder.INSTANCE.recordKeyword(suggestions.get(0).Name);
            }
            SearchActivityReturnEvent saer = new SearchActivityReturnEvent();
            saer.pageId = schoolId;
            if(!FormatUtils.isListEmpty(suggestions)) {
                AttentionPosition ap = suggestions.get(0);

                ArrayList<AttentionPosition> aps = new ArrayList<AttentionPosition>();
                aps.add(ap);
                v.setText(ap.Name);
                saer.apList = aps;
            } else {
                saer.apList = null;
            }
            // Reads the text after any replacement, so history stores the chosen school name.
            saveHistory(v.getText().toString());
            EventBus.getDefault().post(saer);
            return true;
        }
        return false;
    }

    @Override
    public void detachInput(EditText input) {
        //do nothing
    }

    /**
     * pos indexes history. A normal row only writes its keyword into the input, which the watcher,
     * if attached, treats as new text to search.
     */
    @Override
    public void detachInputWithLimit(EditText input, int pos){
        HistoryBean ap = history.get(pos);

        if (ap.type == 1) {//点击清楚记录
            ClearHistoryDialog.show(context, new SchoolClearHistoryCallback(this, input));
        } else {
            input.setText(ap.history);
        }
    }

    @Override
    public void resetInput(EditText input) {
        searchInput = input;
        input.addTextChangedListener(textWatcher);
    }

    /**
     * Drops the context; attachInput and the clear-row tap need it, so they must not run
     * afterwards.
     */
    @Override
    public void clearHistory() {
        context = null;
    }

    public void saveHistory(String keyword){
        SearchHistoryManager.removeInvalid(history);
        SearchHistoryManager.addHistory(history, new HistoryBean(keyword, 0));
    }

    /**
     * Inner class that writes straight into the presenter's list. The query runs off the main
     * thread and the result is applied on it.
     */
    public class SchoolSearchTask extends AsyncTask<String, Void, ArrayList<SchoolName>> {

        @Override
        protected ArrayList<SchoolName> doInBackground(String... keywords) {
            if (TextUtils.isEmpty(keywords[0])) {
                return null;
            }
            return IKeywordSearchImpl.getInstance().SearchSchoolByName(keywords[0]);
        }

        @Override
        protected void onPostExecute(ArrayList<SchoolName> schoolNames) {
            super.onPostExecute(schoolNames);
            // Results are dropped if the input became empty while the query ran, so a late answer
            // cannot refill a cleared list.
            if (schoolNames != null && !schoolNames.isEmpty()
                    && (searchInput == null || !TextUtils.isEmpty(searchInput.getText()))) {
                suggestions.clear();
                for (SchoolName pn : schoolNames) {
                    AttentionPosition ap = new AttentionPosition();
                    ap.Id = pn.Id;
                    ap.Name = pn.Name;
                    //todo地址调用
                    ap.address = "";
                    suggestions.add(ap);
                }
                suggestionAdapter.notifyDataSetChanged();
            } else {
                suggestions.clear();
                suggestionAdapter.notifyDataSetChanged();
            }
            // Reset on every completion so the watcher may start another search.
            searching = false;
        }

    }
}
