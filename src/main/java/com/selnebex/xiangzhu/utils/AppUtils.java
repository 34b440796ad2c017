package com.selnebex.xiangzhu.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.selnebex.xiangzhu.application.MyApplication;
import com.umeng.message.PushAgent;

public class AppUtils {
	private static final String TAG = "XiangZhu";

	/** Shows a short toast from any thread. */
	public static void showToast(final String text) {
		Runnable show = new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MyApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
			}
		};
		if (android.os.Process.myTid() == MyApplication.getMainThreadId()) {
			show.run();
		} else {
			new Handler(Looper.getMainLooper()).post(show);
		}
	}

	/** Starts umeng push's statistics for a screen; each screen that uses push calls it in onCreate. */
	public static void setup(Activity activity) {
		PushAgent.getInstance(activity).onAppStart();
	}

	public static void log(String text) {
		Log.d(TAG, text);
	}
}
