/*
 * Handles a tap on a keyword row the same way as a history tap but reads from histories: the
 * chosen entry fills the search box, is recorded as a keyword, is added to saved history and is
 * sent alone in a return event before the page closes.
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

//item点击事件
class ConditionSearchItemClickListener implements AdapterView.OnItemClickListener {
    final ConditionSearchActivity activity;

    ConditionSearchItemClickListener(ConditionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes histories directly, so the list shown must be histories in the same
        // order.
        ConditionSearchHistory condition = activity.histories.get(position);

        ConditionSearchActivityReturnEvent event = new ConditionSearchActivityReturnEvent();
        event.pageId = 1010;
        event.list = new ArrayList<ConditionSearchHistory>();
        event.list.add(condition);

        activity.searchInput.setText(condition.projectName);

        UserActionRecorder.INSTANCE.recordKeyword(condition.projectName);
        ConditionSearchHistoryAccessor.GetInstance().AddHistory(condition);
        EventBus.getDefault().post(event);

        activity.finish();
    }
}
