/*
 * Forwards every click to the search activity's onClearHistoryClick; the clicked view itself plays
 * no part.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener
{
	final TrafficRoomSearchActivity_ activity;
	SearchClearClickListener(TrafficRoomSearchActivity_ activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		activity.onClearHistoryClick();
	}
}
