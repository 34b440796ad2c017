/*
 * Runs when the user confirms clearing history on the school search screen. It empties the
 * presenter's history in place, refreshes the adapter, hides the view held in suggestionList,
 * which that presenter shows with its history, and blanks the input.
 */
package com.selnebex.xiangzhu.search;

import android.view.View;
import android.widget.EditText;

class SchoolClearHistoryCallback implements ClearHistoryDialog.Callback {
    final SchoolSearchPresenter presenter;
    final EditText input;
    SchoolClearHistoryCallback(SchoolSearchPresenter presenter, EditText input) {
        this.presenter = presenter;
        this.input = input;
    }

    @Override
    public void onClear() {
        presenter.history.clear();
        presenter.historyAdapter.notifyDataSetChanged();
        presenter.suggestionList.setVisibility(View.INVISIBLE);
        input.setText("");
    }
}
