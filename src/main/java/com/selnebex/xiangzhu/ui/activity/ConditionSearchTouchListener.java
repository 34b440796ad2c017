/*
 * Dismisses the soft keyboard on any touch of its view by asking the InputMethodManager from the
 * search input's context to hide that input's window, but only while an input method is active.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

//屏幕点击事件
class ConditionSearchTouchListener implements View.OnTouchListener {
    final ConditionSearchActivity activity;

    ConditionSearchTouchListener(ConditionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) activity.searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(activity.searchInput.getApplicationWindowToken(), 0);
        }
        // False lets the touch carry on to the view's own handling.
        return false;
    }
}
