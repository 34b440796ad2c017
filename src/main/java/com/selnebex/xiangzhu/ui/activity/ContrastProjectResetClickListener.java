/*
 * Routes any click on its view to the activity's onTab2Click without passing the view along.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

//重置事件
class ContrastProjectResetClickListener implements View.OnClickListener {
    final ContrastProjectActivity_ activity;

    ContrastProjectResetClickListener(ContrastProjectActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onTab2Click();
    }
}
