/*
 * Tapping an item passes the search input and the tapped position to the presenter's
 * detachInputWithLimit; the activity stays open.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class SearchPageItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    private final SearchPageActivity activity;

    SearchPageItemClickListener(SearchPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        activity.searchPresenter.detachInputWithLimit(this.activity.searchInput, position);
    }
}
