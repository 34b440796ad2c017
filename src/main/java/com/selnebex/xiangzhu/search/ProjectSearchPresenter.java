/*
 * Drives project-name search. ProjectSearchTextWatcher starts a ProjectSearchTask on each edit;
 * the task queries IKeywordSearchImpl by name off the main thread, and its onPostExecute refills
 * the shared suggestions list behind suggestionAdapter. Picking a suggestion, picking a history
 * row or pressing the keyboard search key records the keyword and posts a
 * SearchActivityReturnEvent tagged with pageId through EventBus. History for pageId comes from
 * SearchHistoryManager and is shared with historyAdapter and ProjectClearHistoryCallback, with a
 * trailing type 1 row that opens the clear dialog. resetInput must run for live suggestions, and
 * clearHistory drops the context, so calls that use the context must come before it.
 */
package com.selnebex.xiangzhu.search;

import android.app.Activity;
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
import com.selnebex.xiangzhu.model.bean.ProjectName;
import com.selnebex.xiangzhu.model.db.beangenerator.IKeywordSearchImpl;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;
import com.selnebex.xiangzhu.model.event.SearchActivityReturnEvent;
import com.selnebex.xiangzhu.ui.adapter.AttentionPositionAdapter;
import com.selnebex.xiangzhu.ui.adapter.SearchHistoryAdapter;
import com.selnebex.xiangzhu.utils.FormatUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ProjectSearchPresenter implements SearchInputHandler {
    final ArrayList<AttentionPosition> suggestions;
    final AttentionPositionAdapter suggestionAdapter;
    final ArrayList<HistoryBean> history;

    final SearchHistoryAdapter historyAdapter;
    final TextView clearButton;
    final ListView historyList;
    final ListView suggestionList;//联想列表
    final String tag = getClass().getSimpleName();
    /**
     * Latest task started by the watcher; results reach the list through its onPostExecute, not
     * through this reference.
     */
    ProjectSearchTask projectSearchTask;
    /**
     * Read by the watcher before it starts a task, and set back to false when a task posts its
     * result.
     */
    boolean searching = false;
    private int pageId;

    private Context context;
    /**
     * Built first in the constructor with this presenter, and it only reads presenter fields once
     * text changes after resetInput.
     */
    private TextWatcher textWatcher;
    private EditText searchInput;
    Activity activity;

    public ProjectSearchPresenter(Context context, int pageId, ListView historyList, ListView suggestionList, TextView clearButton){
        this.textWatcher = new ProjectSearchTextWatcher(this);
        this.context = context;
        this.pageId = pageId;
        this.historyList = historyList;
        this.suggestionList = suggestionList;
        this.clearButton = clearButton;

        suggestions = new ArrayList<AttentionPosition>();
        suggestionAdapter = new AttentionPositionAdapter(context, suggestions);

        //初始化数据
        history = SearchHistoryManager.getInstance().getHistory(pageId);
        // An empty history hides the list as INVISIBLE, so it keeps its layout space, while the
        // button becomes GONE.
        if (history.isEmpty()){
            historyList.setVisibility(View.INVISIBLE);
            clearButton.setVisibility(View.GONE);
        }else{
            history.add(new HistoryBean(context.getString(R.string.app_clear_history), 1));
            historyList.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.VISIBLE);
        }
        historyAdapter = new SearchHistoryAdapter(context, history);
    }

    /**
     * Returns the suggestion adapter, while getFilterView returns the history adapter.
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
        input.setHint(context.getString(R.string.app_input_searchproject));
    }

    /**
     * pos indexes the current suggestions. The chosen project keeps the Id from the search, is
     * saved to history and is posted as the event's only place.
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
     * pos indexes history. A type 1 row opens the clear dialog; otherwise the activity, if set, is
     * finished and the keyword is posted as a project.
     */
    @Override
    public void detachInputWithLimit(EditText input, int pos){
        HistoryBean ap = history.get(pos);

        if (ap.type == 1) {//点击清楚记录
            ClearHistoryDialog.show(context, new ProjectClearHistoryCallback(this, input));
        } else {
            if (activity != null) {
                activity.finish();
            }
            input.setText(ap.history);
            //look up the project id by its name
            AttentionPosition apo = new AttentionPosition();
            apo.Name = ap.history;
            // This lookup runs on the calling thread, unlike the watcher's task. Only the first
            // match's Id is used; with no match, Id keeps AttentionPosition's default.
            ArrayList<ProjectName> pns =
                    IKeywordSearchImpl.getInstance().SearchProjectByName(apo.Name);
            if (pns.size() > 0) {
                apo.Id = pns.get(0).Id;
            }

            ArrayList<AttentionPosition> aps = new ArrayList<AttentionPosition>();
            aps.add(apo);

            UserActionRecorder.INSTANCE.recordKeyword(apo.Name);

            SearchActivityReturnEvent saer = new SearchActivityReturnEvent();
            saer.pageId = pageId;
            saer.apList = aps;
            EventBus.getDefault().post(saer);
        }
    }

    @Override
    public void resetInput(EditText input) {
        searchInput = input;
        input.addTextChangedListener(textWatcher);
    }

    /**
     * Only releases the context. attachInput and a clear-row tap in detachInputWithLimit both need
     * it, so they must not run after this.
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
     * A non-static inner class, so onPostExecute writes straight into this presenter's suggestions
     * and adapter. doInBackground runs off the main thread and onPostExecute runs on it.
     */
    public class ProjectSearchTask extends AsyncTask<String, Void, ArrayList<ProjectName>> {

        @Override
        protected ArrayList<ProjectName> doInBackground(String... keywords) {
            // A blank keyword yields null, which onPostExecute treats like no match and uses to
            // clear the list.
            if (TextUtils.isEmpty(keywords[0])) {
                return null;
            }
            return IKeywordSearchImpl.getInstance().SearchProjectByName(keywords[0]);
        }

        @Override
        protected void onPostExecute(ArrayList<ProjectName> projectNames) {
            super.onPostExecute(projectNames);
            // Results are dropped if the input became empty while the query ran. For example,
            // typing "a" and deleting it before the answer arrives leaves the list empty even if
            // "a" matched projects.
            if (projectNames != null && !projectNames.isEmpty()
                    && (searchInput == null || !TextUtils.isEmpty(searchInput.getText()))) {
                suggestions.clear();
                for (ProjectName pn : projectNames) {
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
            // Reset on every completion, matched or not, so the watcher may start the next task.
            searching = false;
        }
    }

    /**
     * do actual search
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The first suggestion, if any, is recorded, replaces the typed text and becomes the
        // event's single place. Otherwise the list is null and the typed text is still saved.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            if (!FormatUtils.isListEmpty(suggestions)) {
                UserActionRecorder.INSTANCE.recordKeyword(suggestions.get(0).Name);
            }
            SearchActivityReturnEvent saer = new SearchActivityReturnEvent();
            saer.pageId = pageId;
            if(!FormatUtils.isListEmpty(suggestions)) {
                AttentionPosition ap = suggestions.get(0);

                ArrayList<AttentionPosition> aps = new ArrayList<AttentionPosition>();
                aps.add(ap);
                v.setText(ap.Name);
                saer.apList = aps;
            } else {
                saer.apList = null;
            }
            // Reads the text after any replacement above, so history gets the chosen name rather
            // than the partial keyword.
            saveHistory(v.getText().toString());
            EventBus.getDefault().post(saer);
            return true;
        }
        return false;
    }
}
