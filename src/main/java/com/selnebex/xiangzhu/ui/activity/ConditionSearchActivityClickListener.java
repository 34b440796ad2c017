/*
 * Forwards any click on the view it is set on to the activity's onClearHistoryClick, ignoring
 * which view was clicked.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

//搜索页面点击事件
class ConditionSearchActivityClickListener implements View.OnClickListener {
    final ConditionSearchActivity_ activity;

    ConditionSearchActivityClickListener(ConditionSearchActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClearHistoryClick();
    }
}
