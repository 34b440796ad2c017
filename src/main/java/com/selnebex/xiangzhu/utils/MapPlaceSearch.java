/*
 * Sends a place search to a fixed HTTPS endpoint through HttpApi.requestJsonAlt, as a JSON object
 * of five string fields. The method returns nothing; the reply goes to a TrafficRequestCallback
 * built from the given Context.
 */
package com.selnebex.xiangzhu.utils;

import android.content.Context;

import com.selnebex.xiangzhu.utils.login.HttpApi;
import com.selnebex.xiangzhu.utils.login.JsonBuilder;

public class MapPlaceSearch {
    public static void search(Context context, final String location, final String mode, final String takeTime, final String totalpriceSearch, final String roomsSearch) {
        JsonBuilder jsonBuilder = new JsonBuilder();
        // These field names are the keys the endpoint receives, so renaming one changes the
        // request.
        jsonBuilder.putString("location", location);
        jsonBuilder.putString("mode", mode);
        jsonBuilder.putString("takeTime", takeTime);
        jsonBuilder.putString("totalpriceSearch", totalpriceSearch);
        jsonBuilder.putString("roomsSearch", roomsSearch);

        HttpApi.requestJsonAlt("https://203.0.113.10:8443/map/place",
                jsonBuilder.getJson(),
                null,
                new TrafficRequestCallback (context),"");
    }
}
