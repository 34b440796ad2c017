package com.selnebex.xiangzhu.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Phone facts the screens check before dialling or send to identify the device.
 */
public class ToastUtils {

    /**
     * True when a SIM card is in and ready, so a call can be placed.
     */
    public static boolean isSimReady(Context context) {
        return telephony(context).getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * The device id (IMEI), as UserActionRecorder reads it; it needs the phone-state permission.
     */
    public static String getDeviceId(Context context) {
        return telephony(context).getDeviceId();
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
