/*
 * On back from the title bar, it posts a SearchActivityReturnEvent with no pageId or list set to
 * the default EventBus, then finishes the search activity.
 */
package com.selnebex.xiangzhu.ui.activity;

import com.selnebex.xiangzhu.model.event.SearchActivityReturnEvent;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;

import de.greenrobot.event.EventBus;

class SearchBackCallback implements BaseTitlePage.BackListener
{
	final TrafficRoomSearchActivity activity;
	SearchBackCallback(TrafficRoomSearchActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onBack()
	{
		SearchActivityReturnEvent event = new SearchActivityReturnEvent();
		EventBus.getDefault().post(event);
		activity.finish();
	}
}
