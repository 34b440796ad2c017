/*
 * Dismisses the novice guide on the settings page: it hides noviceLayout and stores
 * novice_collection as false in preferences so the dismissal persists.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

import com.rallarix.chat.utils.PreferenceUtils;

class UserSettingNoviceClickListener implements View.OnClickListener
{
	final UserSettingActivity activity;
	UserSettingNoviceClickListener(UserSettingActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		activity.noviceLayout.setVisibility(View.GONE);
		PreferenceUtils.putBoolean(activity,"novice_collection",false);
	}
}
