/*
 * Switches the school search screen on each text change. Empty text shows the presenter's
 * suggestionList view when history exists, clears the results and hides historyList. Non-empty
 * text does the reverse and, unless searching is set, starts a new SchoolSearchTask on the typed
 * text.
 */
package com.selnebex.xiangzhu.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SchoolSearchTextWatcher implements TextWatcher {
    final SchoolSearchPresenter presenter;

    SchoolSearchTextWatcher(SchoolSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //do nothing here
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(s.length() <= 0) {
            if (!presenter.history.isEmpty()) {
                presenter.suggestionList.setVisibility(View.VISIBLE);
            }
            presenter.suggestions.clear();
            presenter.suggestionAdapter.notifyDataSetChanged();
            presenter.historyList.setVisibility(View.INVISIBLE);

        } else {
            presenter.historyList.setVisibility(View.VISIBLE);
            presenter.suggestionList.setVisibility(View.GONE);

            if(!presenter.searching) {
                // A new task is needed for each edit because an AsyncTask runs only once; the
                // field keeps only the latest.
                presenter.projectSearchTask = presenter.new SchoolSearchTask();
                presenter.projectSearchTask.execute(s.toString());
            }

        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        //do nothing
    }
}
