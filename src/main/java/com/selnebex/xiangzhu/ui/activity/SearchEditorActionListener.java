/*
 * Handles the keyboard search action. It hides the soft keyboard and builds a
 * SearchActivityReturnEvent with pageId 1030 holding at most the top suggestion. The event is
 * posted on the default EventBus before the activity finishes. A chosen suggestion is also echoed
 * into the input, recorded as a keyword and added to history.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.selnebex.xiangzhu.model.bean.AttentionPosition;
import com.selnebex.xiangzhu.model.db.beangenerator.SearchHistoryAccessor;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;
import com.selnebex.xiangzhu.model.event.SearchActivityReturnEvent;
import com.selnebex.xiangzhu.utils.FormatUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

class SearchEditorActionListener implements TextView.OnEditorActionListener
{
	final TrafficRoomSearchActivity activity;
	SearchEditorActionListener(TrafficRoomSearchActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{

		// Only the search action is consumed; any other action returns false so default editor
		// handling still runs.
		if (actionId == EditorInfo.IME_ACTION_SEARCH)
		{
			InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			if (imm.isActive())
			{
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}

			SearchActivityReturnEvent event1 = new SearchActivityReturnEvent();
			event1.pageId = 1030;
			event1.apList = new ArrayList<AttentionPosition>();
			// With no suggestions, the event is still posted, with an empty apList, and the
			// activity still finishes.
			if (!FormatUtils.isListEmpty(activity.suggestionItems))
			{
				AttentionPosition ap = activity.suggestionItems.get(0);
				event1.apList.add(ap);
				v.setText(ap.Name);
				UserActionRecorder.INSTANCE.recordKeyword(ap.Name);
				SearchHistoryAccessor.GetInstance().AddHistory(ap);
			}

			EventBus.getDefault().post(event1);

			activity.finish();
			return true;
		}
		return false;
	}
}
