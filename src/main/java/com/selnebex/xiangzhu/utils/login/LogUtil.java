package com.selnebex.xiangzhu.utils.login;

import android.util.Log;

public class LogUtil {
	/** The message may be null (a request that got no answer); Log itself refuses null. */
	public static void logDebug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
