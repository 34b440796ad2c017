/*
 * Stand-in for the Baidu map SDK's NaviParaOption: the two ends of a navigation, of which the
 * stand-in navigation shows the destination.
 */
package com.baidu.mapapi.navi;

import com.baidu.mapapi.model.LatLng;

public class NaviParaOption {
    String endName;
    LatLng endPoint;

    public NaviParaOption startName(String name) {
        return this;
    }

    public NaviParaOption startPoint(LatLng point) {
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
