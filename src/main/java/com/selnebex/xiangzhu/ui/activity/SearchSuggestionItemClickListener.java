/*
 * Turns a tap on a suggestion row into a search result. The tapped AttentionPosition is placed
 * alone in a SearchActivityReturnEvent, written into the search input, recorded as a keyword and
 * added to history. The event then goes to the default EventBus and the activity finishes.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.selnebex.xiangzhu.model.bean.AttentionPosition;
import com.selnebex.xiangzhu.model.db.beangenerator.SearchHistoryAccessor;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;
import com.selnebex.xiangzhu.model.event.SearchActivityReturnEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

class SearchSuggestionItemClickListener implements AdapterView.OnItemClickListener
{
	final TrafficRoomSearchActivity activity;
	SearchSuggestionItemClickListener(TrafficRoomSearchActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// position indexes suggestionItems directly, so the list must match what the adapter shows.
		AttentionPosition ap = activity.suggestionItems.get(position);
		SearchActivityReturnEvent event = new SearchActivityReturnEvent();
		// pageId 1030 is the same value the history-click and keyboard-search paths set.
		event.pageId = 1030;
		event.apList = new ArrayList<AttentionPosition>();
		event.apList.add(ap);
		activity.searchInput.setText(ap.Name);
		UserActionRecorder.INSTANCE.recordKeyword(ap.Name);
		SearchHistoryAccessor.GetInstance().AddHistory(ap);
		EventBus.getDefault().post(event);
		activity.finish();
	}
}
