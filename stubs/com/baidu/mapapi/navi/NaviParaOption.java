/*
 * Stand-in for the Baidu map SDK's NaviParaOption: the two ends of a navigation.
 */
package com.baidu.mapapi.navi;

import com.baidu.mapapi.model.LatLng;

public class NaviParaOption {
    String startName, endName;
    LatLng startPoint, endPoint;

    public NaviParaOption startName(String name) {
        startName = name;
        return this;
    }

    public NaviParaOption startPoint(LatLng point) {
        startPoint = point;
        return this;
    }

    public NaviParaOption endName(String name) {
        endName = name;
        return this;
    }

    public NaviParaOption endPoint(LatLng point) {
        endPoint = point;
        return this;
    }
}
