/*
 * Stand-in for the Baidu map SDK's BaiduMapNavigation, which hands a navigation to the Baidu map
 * app or, if allowed, to its web page. Neither can be had here: with the web fallback allowed, this
 * plain stand-in shows the destination in whatever map app the device has (a geo: view intent, the
 * platform's way to show a place); without it, it reports, as the SDK does, that no app can
 * navigate.
 */
package com.baidu.mapapi.navi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapNavigation {
    private static boolean webNavi;

    public static void setSupportWebNavi(boolean support) {
        webNavi = support;
    }

    public static void openBaiduMapNavi(NaviParaOption option, Context context) throws BaiduMapAppNotSupportNaviException {
        if (!webNavi) {
            throw new BaiduMapAppNotSupportNaviException("no map app to navigate with");
        }
        Uri place = Uri.parse("geo:0,0?q=" + option.endPoint.latitude + "," + option.endPoint.longitude
                + "(" + Uri.encode(option.endName) + ")");
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, place).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            throw new BaiduMapAppNotSupportNaviException("no map app to navigate with");
        }
    }
}
