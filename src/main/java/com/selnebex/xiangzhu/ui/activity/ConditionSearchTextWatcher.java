/*
 * Switches the condition search screen between the history and suggestion panels as the query text
 * changes, and launches a search for each non-empty change.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ConditionSearchTextWatcher implements TextWatcher {
    final ConditionSearchActivity conditionSearchActivity;

    ConditionSearchTextWatcher(ConditionSearchActivity activity) {
        conditionSearchActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text shows history. Any text starts a new SearchProjectTask; the field keeps only
        // the latest one.
        boolean conditionFlag = s.length() <= 0;
        if (conditionFlag) {
            // INVISIBLE rather than GONE keeps the hidden panel's layout space, so swapping panels
            // does not shift the views around them.
            conditionSearchActivity.suggestionContent.setVisibility(View.INVISIBLE);
            conditionSearchActivity.historyContent.setVisibility(View.VISIBLE);
        } else {
            conditionSearchActivity.historyContent.setVisibility(View.INVISIBLE);
            conditionSearchActivity.suggestionContent.setVisibility(View.VISIBLE);
            conditionSearchActivity.searchTask = conditionSearchActivity.new SearchProjectTask();
            // toString takes a snapshot of the text, so the task keeps this query even if the
            // field is edited again before it runs.
            conditionSearchActivity.searchTask.execute(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
