/*
 * Toggles the project search screen between history mode and suggestion mode on each text change.
 * Empty text restores history when there is any and clears the suggestions. Non-empty text hides
 * history and the clear button and, unless the presenter's searching flag is set, launches a new
 * ProjectSearchTask whose onPostExecute fills the suggestions.
 */
package com.selnebex.xiangzhu.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import android.util.Log;

class ProjectSearchTextWatcher implements TextWatcher {
    final ProjectSearchPresenter presenter;

    ProjectSearchTextWatcher(ProjectSearchPresenter presenter) {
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
                presenter.historyList.setVisibility(View.VISIBLE);
                presenter.clearButton.setVisibility(View.VISIBLE);
            }
            presenter.suggestions.clear();
            presenter.suggestionAdapter.notifyDataSetChanged();
            presenter.suggestionList.setVisibility(View.INVISIBLE);

        } else {
            presenter.suggestionList.setVisibility(View.VISIBLE);
            presenter.historyList.setVisibility(View.GONE);
            presenter.clearButton.setVisibility(View.GONE);

            if(!presenter.searching) {
                // A fresh task is created for each edit because an AsyncTask instance can execute
                // only once; the field keeps only the latest one.
                presenter.projectSearchTask = presenter.new ProjectSearchTask();
                String key = s.toString();
                Log.i(presenter.tag, "Search keyword: " + key);
                presenter.projectSearchTask.execute(key);
            }

        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        //do nothing
    }

}
