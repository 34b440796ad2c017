package com.selnebex.xiangzhu.application;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.utils.VersionChecker;

/**
 * [Summary]
 * <p>
 * 检查网络状态以确定是否执行更新
 */
public class CheckNetwork extends BroadcastReceiver {

    /**
     * Runs on every connectivity broadcast. The update check starts only while the
     * "version_has_check_down" preference is false and Wi-Fi or mobile is connected.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // Once this preference is true, this receiver triggers no other check until WelcomeUI clears it.
            if(!PreferenceUtils.getBoolean(context, "version_has_check_down")){
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // 设备可能没有对应类型的网络（例如仅 WiFi 的平板）
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                boolean wifi = wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED;
                boolean internet = mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED;
                if (wifi || internet) {
                    Activity activity = ActivityStack.getInstance().getTopActivity();
                    // With no top activity, or with the splash WelcomeUI on top, nothing runs; the
                    // next connectivity broadcast gets another chance.
                    if (activity != null && !activity.getClass().getSimpleName().equals("WelcomeUI")) {
                        try {
                            VersionChecker.checkVersion(activity, false);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

}
