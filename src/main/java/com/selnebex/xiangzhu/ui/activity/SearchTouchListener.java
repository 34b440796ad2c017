/*
 * On every touch event, including each move, it asks the input method manager to hide the keyboard
 * from the search input's window when an input method is active. Returning false leaves the event
 * to the touched view's usual handling.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchTouchListener implements View.OnTouchListener {
    final TrafficRoomSearchActivity activity;

    SearchTouchListener(TrafficRoomSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) activity.searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(activity.searchInput.getApplicationWindowToken(), 0);
        }
        return false;
    }
}
