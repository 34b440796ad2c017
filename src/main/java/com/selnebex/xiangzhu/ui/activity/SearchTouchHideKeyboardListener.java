/*
 * Hides the soft keyboard for the search input on any touch of the view it is attached to. It
 * returns false, so the touch is not consumed and the view still scrolls or clicks as usual.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchTouchHideKeyboardListener implements View.OnTouchListener
{
	final TrafficRoomSearchActivity activity;
	SearchTouchHideKeyboardListener(TrafficRoomSearchActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		InputMethodManager imm = (InputMethodManager) activity.searchInput.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive())
		{
			imm.hideSoftInputFromWindow(activity.searchInput.getApplicationWindowToken(), 0);
		}
		return false;
	}
}
