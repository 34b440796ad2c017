/*
 * Offline placeholder page. Once the device is connected again, its refresh button restarts
 * UserSettingActivity with the title given to setData and closes the current one.
 */
package com.selnebex.xiangzhu.ui.page.user;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.activity.UserSettingActivity;
import com.selnebex.xiangzhu.utils.login.NetworkUtils;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.user_nonetwork_page)
public class NoNetworkView extends RelativeLayout {
	private String data;
	/**
	 * Extra key under which the title is passed to the new activity.
	 */
	private String titleKey = "Title";
	private Context context;

	public NoNetworkView(Context context) {
		super(context);
		this.context = context;
	}

	public NoNetworkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public NoNetworkView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public void setData(String data) {
		this.data = data;
	}

	@Click(R.id.bt_renovate)
	void onClick() {
		// Nothing happens while the device is still offline. The cast needs the view's context to
		// be a UserSettingActivity; any other context throws ClassCastException.
		if (NetworkUtils.isConnected(context)) {
			Intent intent = new Intent(context, UserSettingActivity.class);
			intent.putExtra(titleKey, data);
			context.startActivity(intent);
			((UserSettingActivity) context).finish();
		}
	}
}
