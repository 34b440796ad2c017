/*
 * Stand-in for the Baidu map SDK's BaiduMapNavigation, which hands a navigation to the Baidu map
 * app or, if allowed, to its web page: neither can be had here, so this plain stand-in opens
 * nothing. Without the web fallback it reports, as the SDK does, that no app can navigate.
 */
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {
    private static boolean webNavi;

    public static void setSupportWebNavi(boolean support) {
        webNavi = support;
    }

    public static void openBaiduMapNavi(NaviParaOption option, Context context) throws BaiduMapAppNotSupportNaviException {
        if (!webNavi) {
            throw new BaiduMapAppNotSupportNaviException("no map app to navigate with");
        }
    }
}
