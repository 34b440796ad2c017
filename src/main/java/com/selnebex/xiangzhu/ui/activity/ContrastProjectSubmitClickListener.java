/*
 * Routes any click on its view to onTab1Click on the activity; the clicked view is not passed.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

//提交事件
class ContrastProjectSubmitClickListener implements View.OnClickListener {
    final ContrastProjectActivity_ activity;

    ContrastProjectSubmitClickListener(ContrastProjectActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onTab1Click();
    }
}
