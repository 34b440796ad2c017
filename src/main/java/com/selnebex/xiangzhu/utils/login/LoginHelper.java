package com.selnebex.xiangzhu.utils.login;

import android.content.Context;

import com.easemob.chat.EMChatManager;
import com.rallarix.chat.utils.PreferenceUtils;

public class LoginHelper {
	/**
	 * The forced logout when the server no longer knows the token (status 103): the stored
	 * credentials go and chat signs out, as on signing out.
	 */
	public static void logout(Context context) {
		PreferenceUtils.putString(context, "token_key", null);
		PreferenceUtils.putString(context, "user_mobile", null);
		PreferenceUtils.putInt(context, "user_login_type", 0);
		PreferenceUtils.putString(context, "user_qq", null);
		PreferenceUtils.putString(context, "user_weichat", null);
		EMChatManager.getInstance().logout();
	}
}
