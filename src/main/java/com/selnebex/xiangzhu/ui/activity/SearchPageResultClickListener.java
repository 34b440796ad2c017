/*
 * Tapping a result passes the input and position to attachInputWithLimit and then closes the
 * search activity, unlike the item listener above, which leaves it open.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class SearchPageResultClickListener implements android.widget.AdapterView.OnItemClickListener {
    private final SearchPageActivity activity;

    SearchPageResultClickListener(SearchPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        activity.searchPresenter.attachInputWithLimit(activity.searchInput, position);
        activity.finish();
    }
}
