/*
 * Handles the keyboard's search action on the condition search field. It hides the soft keyboard
 * and builds a ConditionSearchActivityReturnEvent with pageId 1010 and a new list. When the
 * activity has history entries, it puts the first one in that list, shows its project name in the
 * field, records it as a keyword and saves it to history. The event is then posted on the default
 * EventBus and the activity finishes; other action IDs return false.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.selnebex.xiangzhu.model.bean.ConditionSearchHistory;
import com.selnebex.xiangzhu.model.db.beangenerator.ConditionSearchHistoryAccessor;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;
import com.selnebex.xiangzhu.model.event.ConditionSearchActivityReturnEvent;
import com.selnebex.xiangzhu.utils.FormatUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

class ConditionSearchEditorActionListener implements TextView.OnEditorActionListener {
    final ConditionSearchActivity conditionSearchActivity;

    ConditionSearchEditorActionListener(ConditionSearchActivity activity) {
        conditionSearchActivity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            Context context = v.getContext();
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            ConditionSearchActivityReturnEvent returnEvent = new ConditionSearchActivityReturnEvent();
            returnEvent.pageId = 1010;
            // The list is always created, so when no history exists subscribers get an empty list
            // rather than null.
            returnEvent.list = new ArrayList<>();
            if (!FormatUtils.isListEmpty(conditionSearchActivity.histories)) {
                // Only element 0 of histories is sent, even if more entries exist.
                ConditionSearchHistory history = conditionSearchActivity.histories.get(0);
                returnEvent.list.add(history);
                v.setText(history.projectName);
                UserActionRecorder.INSTANCE.recordKeyword(history.projectName);
                ConditionSearchHistoryAccessor.GetInstance().AddHistory(history);
            }
            EventBus.getDefault().post(returnEvent);
            conditionSearchActivity.finish();
            result = true;
        }
        return result;
    }
}
