/*
 * Touch listener that hides the search field's soft keyboard on any touch. It returns false, so
 * the touched view still handles the event.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchPageKeyboardTouchListener implements View.OnTouchListener {
    private final SearchPageActivity activity;

    SearchPageKeyboardTouchListener(SearchPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE, and hiding is asked for
        // only while the input method is active.
        InputMethodManager imm = (InputMethodManager)this.activity.searchInput.getContext().getSystemService("input_method");
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(this.activity.searchInput.getApplicationWindowToken(), 0);
        }

        // Leaving the event unconsumed lets scrolling and clicks on the touched view carry on
        // normally.
        return false;
    }
}
