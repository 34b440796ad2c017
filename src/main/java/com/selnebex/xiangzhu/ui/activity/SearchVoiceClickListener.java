/*
 * Forwards every click to the search activity's onSearchVoiceClick, without looking at the clicked
 * view.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class SearchVoiceClickListener implements View.OnClickListener
{
	final TrafficRoomSearchActivity_ activity;
	SearchVoiceClickListener(TrafficRoomSearchActivity_ activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		activity.onSearchVoiceClick();
	}
}
