/*
 * Runs when the user confirms clearing history on the map search screen. It empties the
 * presenter's history list in place, including the appended clear row, notifies the adapter, hides
 * the history list and clear button, and blanks the input.
 */
package com.selnebex.xiangzhu.search;

import android.view.View;
import android.widget.EditText;

class MapClearHistoryCallback implements ClearHistoryDialog.Callback {
    final MapSearchPresenter presenter;
    final EditText input;
    MapClearHistoryCallback(MapSearchPresenter presenter, EditText input) {
        this.presenter = presenter;
        this.input = input;
    }

    @Override
    public void onClear() {
        presenter.history.clear();
        presenter.historyAdapter.notifyDataSetChanged();
        presenter.historyList.setVisibility(View.INVISIBLE);
        presenter.clearButton.setVisibility(View.INVISIBLE);
        // If this is the field the watcher was attached to, blanking it runs the watcher's
        // empty-text branch; history is now empty, so the list stays hidden.
        input.setText("");
    }
}
