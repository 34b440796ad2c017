/*
 * Sends every click on its view to onTab3Click on the activity, without passing the clicked view.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

//比较事件
class ContrastProjectCompareClickListener implements View.OnClickListener {
    final ContrastProjectActivity_ activity;

    ContrastProjectCompareClickListener(ContrastProjectActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onTab3Click();
    }
}
