/*
 * Handles a tap on a history row: it takes the matching entry from historyData, puts its
 * projectName in the search box, records the keyword, adds the entry to saved history and posts a
 * return event carrying just that entry, then closes the search page.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.selnebex.xiangzhu.model.bean.ConditionSearchHistory;
import com.selnebex.xiangzhu.model.db.beangenerator.ConditionSearchHistoryAccessor;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;
import com.selnebex.xiangzhu.model.event.ConditionSearchActivityReturnEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

//点击事件
class ConditionSearchHistoryClickListener implements AdapterView.OnItemClickListener {
    final ConditionSearchActivity activity;

    ConditionSearchHistoryClickListener(ConditionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes historyData directly, so the list shown must be historyData in
        // the same order.
        ConditionSearchHistory searchHistory = activity.historyData.get(position);

        ConditionSearchActivityReturnEvent event = new ConditionSearchActivityReturnEvent();
        event.pageId = 1010;
        event.list = new ArrayList<ConditionSearchHistory>();
        event.list.add(searchHistory);

        activity.searchInput.setText(searchHistory.projectName);

        UserActionRecorder.INSTANCE.recordKeyword(searchHistory.projectName);
        ConditionSearchHistoryAccessor.GetInstance().AddHistory(searchHistory);
        EventBus.getDefault().post(event);

        activity.finish();
    }
}
