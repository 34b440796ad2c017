package com.selnebex.xiangzhu.ui.activity;

import java.util.ArrayList;

/**
 * Carries list to whichever thread runs it, then hands it to superShowHistory.
 */
class SearchResultsRunnable implements Runnable
{
	final TrafficRoomSearchActivity_ activity;
	final ArrayList list;
	SearchResultsRunnable(TrafficRoomSearchActivity_ activity, ArrayList list)
	{
		this.activity = activity;
		this.list = list;
	}
	@Override
	public void run()
	{
		// calls the base class implementation, not the UI-thread wrapper
		TrafficRoomSearchActivity_.superShowHistory(activity, list);
	}
}
