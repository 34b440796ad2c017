/*
 * Stand-in for the Baidu map SDK's initializer. The map SDK is a renderer that can't be had here;
 * the stand-ins of its views need no set-up, so this does nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
