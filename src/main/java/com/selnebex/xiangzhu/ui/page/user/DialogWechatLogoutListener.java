/*
 * Finishes a WeChat logout started from the page's dialog onClick. On status 200 it clears the
 * stored user icon. Whatever the status, it then shows the exit toast and wipes the login state
 * through clearLoginState.
 */
package com.selnebex.xiangzhu.ui.page.user;

import android.widget.Toast;

import com.rallarix.chat.utils.PreferenceUtils;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.selnebex.xiangzhu.R;

class DialogWechatLogoutListener implements SocializeListeners.SocializeClientListener {

	final UserSettingsPage page;

	DialogWechatLogoutListener(UserSettingsPage page) {
		this.page = page;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(int status, SocializeEntity entity) {
		if (status == 200) {
			PreferenceUtils.putString(page.context, "user_icon", null);
		}
		Toast.makeText(page.context, R.string.user_login_wechat_exitsigns,
				Toast.LENGTH_SHORT).show();

		page.clearLoginState();

	}

}
