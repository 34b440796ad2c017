/*
 * Hides the soft keyboard whenever the view it is attached to is touched, using the window token
 * of the search input.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

//屏幕隐藏软键盘事件
class ConditionSearchTouchHideListener implements View.OnTouchListener {
    final ConditionSearchActivity activity;

    ConditionSearchTouchHideListener(ConditionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //点击屏幕隐藏输入法
        InputMethodManager imm = (InputMethodManager) activity.searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hide call is made only while an input method is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(activity.searchInput.getApplicationWindowToken(), 0);
        }
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
