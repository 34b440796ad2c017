/*
 * Turns a tap on a history row into a search result. The tapped AttentionPosition goes alone into
 * a SearchActivityReturnEvent with pageId 1030, and is echoed into the input, recorded as a
 * keyword and re-added to history. The event is then posted and the activity finished.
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

class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener
{
	final TrafficRoomSearchActivity activity;
	SearchHistoryItemClickListener(TrafficRoomSearchActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// position indexes historyItems directly, so that list must match the rows the history
		// adapter shows.
		AttentionPosition ap = activity.historyItems.get(position);
		SearchActivityReturnEvent event = new SearchActivityReturnEvent();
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
