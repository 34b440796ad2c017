/*
 * Switches the project choice screen between its tab lists and the search suggestion list as the
 * search text changes. Empty text shows the list of the current tab again; any other text shows
 * the suggestion list and starts searchProjects with the full text, but only while isSearching is
 * false.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.selnebex.xiangzhu.R;

class ProjectSearchTextWatcher implements TextWatcher {
    private final AdviserProjectChoiceActivity activity;

    ProjectSearchTextWatcher(AdviserProjectChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 重新进行搜索
        if (s.length() <= 0) {
            // 恢复列表出现前的
            switch (activity.currentTabId) {
                case R.id.tab1:
                    activity.showListView(activity.collectList);
                    break;
                case R.id.tab2:
                    activity.showListView(activity.intelligentList);
                    break;
                case R.id.tab3:
                    activity.showListView(activity.pinyinList);
                    break;
                // Any other tab id leaves the shown list as it is.
                default:
                    break;
            }
        } else {
            activity.showListView(activity.suggestionList);
            // The flag is set before the search starts and is not cleared here, so typing "a" then
            // "ab" quickly searches "a" only and starts no search for "ab" while the flag stays
            // true.
            if (!activity.isSearching) {
                activity.isSearching = true;
                activity.searchProjects(s.toString());
            }
        }
    }

    /**
     * Only onTextChanged reacts; this callback and afterTextChanged are required by TextWatcher
     * and do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
