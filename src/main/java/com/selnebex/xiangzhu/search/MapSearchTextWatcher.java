/*
 * Switches the map search screen between history mode and suggestion mode as the text changes.
 * Empty text shows history when there is any, and clears and hides suggestions. Non-empty text
 * hides history and the clear button and sends a Baidu suggestion request, which is answered later
 * in the presenter's onGetSuggestionResult.
 */
package com.selnebex.xiangzhu.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;

class MapSearchTextWatcher implements TextWatcher {
    final MapSearchPresenter presenter;

    MapSearchTextWatcher(MapSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //do nothing here
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reached when the user deletes all the text, or when the field is set to blank, as the
        // clear-history callback does.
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
            // Each edit sends a fresh request. The presenter drops answers that arrive after the
            // text is emptied. The location is a fixed literal coordinate pair, not the device's
            // position.
            presenter.suggestionSearch.requestSuggestion(
                    (new SuggestionSearchOption())
                            .keyword(s.toString())
                            .city(presenter.city)
                            .location(new LatLng(30.663534, 104.07234)));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        //do nothing
    }
}
