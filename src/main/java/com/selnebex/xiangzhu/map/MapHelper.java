/*
 * Static helpers over a BaiduMap: 500 ms animated moves and zooms, point-visibility tests, and a
 * search for the densest group of markers. focusDensestCluster copies the markers, sorts them by
 * longitude, and slides a window the size of the current view across them. It then centers the map
 * on the marker that starts the fullest window and returns that window. The longitude sort is what
 * lets countInWindow stop early.
 */
package com.selnebex.xiangzhu.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.selnebex.xiangzhu.model.bean.MapMarker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class MapHelper {

	public static void animateTo(BaiduMap map,LatLng latLng)
	{
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
		map.animateMapStatus(mapStatusUpdate, 500);
	}

	public static LatLng getCenter(BaiduMap map)
	{
		return map.getMapStatus().bound.getCenter();
	}
	
	public static void animateToCenterZoom(BaiduMap map,LatLng latLng,float level)
	{
		animateToZoom(map, latLng, level);
	}
	
	public static void animateToZoom(BaiduMap map,LatLng latLng,float level)
	{
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, level);
		map.animateMapStatus(mapStatusUpdate, 500);
	}
	
	public static float getZoom(BaiduMap map)
	{
		MapStatus mapStatus = map.getMapStatus();
		return mapStatus.zoom;
	}
	
	public static void setZoom(BaiduMap map,float level)
	{
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(level).build());
		map.setMapStatus(mapStatusUpdate);
	}
	
	
	public static boolean isInBounds(ViewBounds bounds,LatLng latlng)
	{
		return isPointInBounds(bounds, latlng.latitude, latlng.longitude);
	}
	
	public static boolean isPointInBounds(ViewBounds bounds,double lat, double lng) {
		// Both comparisons are strict, so a point exactly on an edge counts as outside;
		// ViewBounds.classify, used by the cluster search, counts edges as inside.
		boolean isLatVisible = lat > bounds.south && lat < bounds.north;
		boolean isLngVisible = lng > bounds.west && lng < bounds.east;
		if (isLatVisible && isLngVisible) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean isVisible(BaiduMap map, LatLng latLng)
	{
		return isPointVisible(map, latLng.latitude, latLng.longitude);
	}
	
	public static boolean isPointVisible(BaiduMap map, double lat, double lng) {
		MapStatus mapStatus = map.getMapStatus();

		double neLat = mapStatus.bound.northeast.latitude;
		double neLng = mapStatus.bound.northeast.longitude;
		double swLat = mapStatus.bound.southwest.latitude;
		double swLng = mapStatus.bound.southwest.longitude;

		boolean isLatVisible = lat > swLat && lat < neLat;
		boolean isLngVisible = lng > swLng && lng < neLng;

		if (isLatVisible && isLngVisible) {
			return true;
		} else {
			return false;
		}
	}
	
	public static <T extends MapMarker> ViewBounds focusDensestCluster(BaiduMap map,Collection<T> items)
	{
		List<T> itemList = new ArrayList<T>();
		itemList.addAll(items);
		// The sort must come first, because countInWindow breaks at the first marker east of the
		// window and would otherwise miss later matches.
		Collections.sort(itemList, new LongitudeComparator());
		MapStatus mapStatus = map.getMapStatus();
		
		
		double neLat = mapStatus.bound.northeast.latitude;
		double neLng = mapStatus.bound.northeast.longitude;
		double swLat = mapStatus.bound.southwest.latitude;
		double swLng = mapStatus.bound.southwest.longitude;
		
		// Arguments are in north, east, south, west order; the half spans taken here from the
		// current view stay fixed while recenter moves the window.
		ViewBounds currentWindow = new ViewBounds(neLat, neLng, swLat, swLng);
		
		
		
		// With maxCount at 0, an empty collection leaves the index at -1 and the map does not
		// move. On ties the earliest start wins because only a strictly larger count replaces it.
		int maxCount = 0;
		int maxWindowStartIndex = -1;
		int itemSize = itemList.size();
		for(int i = 0;i <itemSize;i++)
		{
			int count = countInWindow(currentWindow, itemList, i);
			if(count > maxCount)
			{
				maxWindowStartIndex = i;
				maxCount = count;
			}
		}
		
		if(maxWindowStartIndex > -1)
		{
			T m = itemList.get(maxWindowStartIndex);
			LatLng latLng = new LatLng(m.Lat, m.Lon);
			// Needed because countInWindow leaves the window centered on the last marker it tried,
			// not on the best one.
			currentWindow.recenter(m.Lat, m.Lon);
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
			map.animateMapStatus(mapStatusUpdate, 500);
		}
		
		return currentWindow;
	}
	
	private static <T extends MapMarker> int countInWindow(ViewBounds window,List<T> items,int startIndex)
	{
		T startItem = items.get(startIndex);
		
		// Counting starts at startIndex, so markers earlier in the sorted list are skipped even if
		// they fall in the window's west half.
		window.recenter(startItem.Lat, startItem.Lon);
		
		int itemCount = items.size();
		int matchCount = 0;
		for(int i = startIndex;i<itemCount;i++)
		{
			T item = items.get(i);
			int matchCode = window.classify(item.Lat, item.Lon);
			
			// Counts only when both the LAT_FLAG bit and the LNG_FLAG bit are set.
			if((matchCode & ViewBounds.LAT_FLAG) > 0 && (matchCode & ViewBounds.LNG_FLAG) >0)
			{
				matchCount += 1;
			}
			else if((matchCode & ViewBounds.LNG_FLAG) == 0)
			{
				// Past the east edge, every later marker in longitude order is too, so the scan
				// ends. For example, with half span 0.1 and a start at longitude 120.0, the east
				// edge is 120.1 and a marker at 120.15 stops it. Markers that fail only the
				// latitude test are skipped.
				break;
			}
		}
		
		return matchCount;
	}
}
