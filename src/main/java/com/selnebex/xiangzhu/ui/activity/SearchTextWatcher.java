/*
 * Switches the search page between history and suggestions as the input changes. Empty text shows
 * history; any text shows suggestions and requests new ones for the whole text in the default
 * city. Results arrive asynchronously via the Baidu suggestion callback.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.mapapi.search.sug.SuggestionSearchOption;

class SearchTextWatcher implements TextWatcher
{
	final TrafficRoomSearchActivity activity;
	SearchTextWatcher(TrafficRoomSearchActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		boolean empty = s.length() <= 0;
		if (empty)
		{
			activity.suggestionContent.setVisibility(View.INVISIBLE);
			activity.historyContent.setVisibility(View.VISIBLE);
		}
		else
		{
			activity.historyContent.setVisibility(View.INVISIBLE);
			activity.suggestionContent.setVisibility(View.VISIBLE);

			// A request goes out on every non-empty change; typing three characters sends three
			// requests with growing keywords.
			activity.suggestionSearch.requestSuggestion((new SuggestionSearchOption()).keyword(s.toString())
					.city(activity.defaultCityName));
		}
	}

	@Override
	public void afterTextChanged(Editable s)
	{
	}
}
