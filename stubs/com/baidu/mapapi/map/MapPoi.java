/*
 * Stand-in for the Baidu map SDK's MapPoi: a point of interest drawn by the map itself. The plain
 * stand-in map draws none, so no tap ever reaches one.
 */
package com.baidu.mapapi.map;

public final class MapPoi {
}
