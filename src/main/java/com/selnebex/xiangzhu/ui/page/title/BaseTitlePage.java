/*
 * A title bar view showing a title text, a back button and a message button whose icon reflects
 * unread chat state. The ViewById fields are filled only once the layout is inflated, so setup
 * must run after that. Setup also registers a broadcast receiver that swaps the message icon, and
 * unregisterNewsReceiver releases it. A back click calls the BackListener if one has been set, and
 * otherwise finishes the activity passed to setup.
 */
package com.selnebex.xiangzhu.ui.page.title;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallarix.chat.ChatApplication;
import com.rallarix.chathelper.ChatUtils;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.utils.OnlineChatHelper;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.title_simple_info)
public class BaseTitlePage extends RelativeLayout {
	@ViewById(R.id.titleRoot)
	RelativeLayout titleRoot;
	@ViewById(R.id.middle_info)
	TextView middleInfo;

	@ViewById(R.id.ib_message)
	ImageView messageButton;

	NewsReceiver newsReceiver;
	Activity activity;
	Context context;

	BackListener buttonListener;

	public BaseTitlePage(Context context) {
		super(context);
		this.context = context;
	}

	public BaseTitlePage(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public BaseTitlePage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Each call builds and registers a new receiver on the constructor's context, and newsReceiver
	 * keeps only the latest one.
	 */
	public void setup(Activity activity, String title) {
		middleInfo.setText(title);
		this.activity = activity;
		newsReceiver = new NewsReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.selnebex.xiangzhu.news");
		context.registerReceiver(newsReceiver, intentFilter);
	}

	public void setTitleText(String title) {
		middleInfo.setText(title);
	}

	/** 设置title的背景颜色 */
	public void setTitleColor(int color) {
		titleRoot.setBackgroundColor(color);
	}

	/**
	 * Shows the massage icon only when logged in with an unread count above zero. For example,
	 * zero unread or being logged out gives user_massage.
	 */
	public void refreshMessageIcon() {
		if (ChatApplication.isLoggedIn) {
			ChatUtils chatUtils = new ChatUtils(getContext());
			if (chatUtils.getUnreadCount() > 0) {
				messageButton.setImageResource(R.drawable.massage);
			} else {
				messageButton.setImageResource(R.drawable.user_massage);
			}
		} else {
			messageButton.setImageResource(R.drawable.user_massage);
		}
	}

	class NewsReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The news extra defaults to false, so a broadcast without it resets the icon to
			// user_massage.
			boolean news = intent.getBooleanExtra("news", false);
			if (news && ChatApplication.isLoggedIn) {
				messageButton.setImageResource(R.drawable.massage);
			} else {
				messageButton.setImageResource(R.drawable.user_massage);
			}
		}
	};
	
	/**
	 * Uses the constructor's context, the same one that setup registered the receiver with.
	 */
	public void unregisterNewsReceiver() {
		if(newsReceiver != null) {
			context.unregisterReceiver(newsReceiver);
		}
	}

	@Click({R.id.ib_go_back, R.id.ib_message})
	void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_go_back:
			// Only setup assigns activity, so setup must have run before a back click with no
			// listener set.
			if (buttonListener == null)
				activity.finish();
			else
				buttonListener.onBack();
			break;
		case R.id.ib_message:
			OnlineChatHelper.startChatOrLogin(context);
			break;
		}
	}

	public void setBaseTitlePageButtonListener(BackListener buttonListener) {
		this.buttonListener = buttonListener;
	}

	public interface BackListener {
		public void onBack();
	}

}
