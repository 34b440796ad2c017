/*
 * Touch listener that hides the search field's soft keyboard on any touch. It returns false, so
 * the touched view still receives the event.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchPageHideKeyboardTouchListener implements View.OnTouchListener{
    private final SearchPageActivity activity;

    SearchPageHideKeyboardTouchListener(SearchPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE, and the window token comes
        // from the search field.
        InputMethodManager imm = (InputMethodManager)this.activity.searchInput.getContext().getSystemService("input_method");
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(this.activity.searchInput.getApplicationWindowToken(), 0);
        }

        return false;
    }
}
