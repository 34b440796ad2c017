/*
 * Declares what a search-screen helper must provide: a SearchHistoryAdapter and an
 * AttentionPositionAdapter, attaching and detaching EditText inputs with or without a limit,
 * handling editor actions, resetting an input and clearing history.
 */
package com.selnebex.xiangzhu.search;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.selnebex.xiangzhu.ui.adapter.AttentionPositionAdapter;
import com.selnebex.xiangzhu.ui.adapter.SearchHistoryAdapter;

public interface SearchInputHandler {

    SearchHistoryAdapter getFilterView();

    AttentionPositionAdapter getHistoryView();

    void attachInputWithLimit(EditText editText, int limit);

    void detachInputWithLimit(EditText editText, int limit);

    void attachInput(EditText editText);

    void detachInput(EditText editText);

    /**
     * react action done action in input field
     * @return true if logic is handled
     */
    boolean onEditorAction(TextView v, int actionId, KeyEvent event);

    void resetInput(EditText editText);

    void clearHistory();


}
