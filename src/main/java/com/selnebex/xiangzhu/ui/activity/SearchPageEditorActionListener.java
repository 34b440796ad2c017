/*
 * Lets the search presenter handle editor actions on the search field. The activity closes when
 * the presenter reports the action handled, and the same boolean is returned to the text view.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchPageEditorActionListener implements TextView.OnEditorActionListener{

    private final SearchPageActivity activity;

    SearchPageEditorActionListener(SearchPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        boolean hasDone = this.activity.searchPresenter.onEditorAction(textView, id, keyEvent);
        if(hasDone) {
            this.activity.finish();
        }
        return hasDone;
    }
}
