/*
 * Orders markers by ascending longitude, returning -1, 0 or 1; MapHelper sorts with it before
 * scanning for clusters.
 */
package com.selnebex.xiangzhu.map;

import com.selnebex.xiangzhu.model.bean.MapMarker;

import java.util.Comparator;

final class LongitudeComparator implements Comparator<MapMarker>{
	
	public int compare(MapMarker o1, MapMarker o2) {
		return compareLongitude(o1, o2);
	}
	
	public int compareLongitude(MapMarker o1, MapMarker o2)
	{
        if (o1.Lon == o2.Lon) {
            return 0;
        }
        return o1.Lon < o2.Lon ? -1 : 1;
    }
}
