/*
 * Mutable latitude/longitude box whose half spans are fixed at construction, so recenter slides a
 * window of the same size across the map. classify returns a bit code: LAT_FLAG when the latitude
 * is inside and LNG_FLAG when the longitude is, with both edges inclusive.
 */
package com.selnebex.xiangzhu.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class ViewBounds {

	
	/**
	 * The two flags use separate bits, so a classify result of 3 means inside on both axes and 0
	 * means outside on both.
	 */
	public static int LAT_FLAG = 1;
	public static int LNG_FLAG = 2;
	
	public double north;
	public double east;
	public double south;
	public double west;
	private double halfLatSpan;
	private double halfLngSpan;
	
	public ViewBounds(LatLngBounds latLngBounds) {
		this.north = latLngBounds.northeast.latitude;
		this.east = latLngBounds.northeast.longitude;
		this.south = latLngBounds.southwest.latitude;
		this.west = latLngBounds.southwest.longitude;
		// Computed once; later direct writes to north, south, east or west do not update these
		// spans, and getCenter adds them to south and west.
		this.halfLatSpan = (north - south) / 2d;
		this.halfLngSpan = (east - west) / 2d;
	}
	
	public ViewBounds(double north,double east,double south,double west) {
		this.north = north;
		this.east = east;
		this.south = south;
		this.west = west;
		this.halfLatSpan = (north - south) / 2d;
		this.halfLngSpan = (east - west) / 2d;
	}
	
	public LatLng getCenter(){
		return new LatLng(south + halfLatSpan,west + halfLngSpan);
	}
	
	public int classify(double lat,double lng){
		int code = 0;
		// 检查纬度
		if(lat>=south && lat<=north){
			code=code|LAT_FLAG;
		}
		// 检查经度
		if(lng>=west && lng<=east){
			code=code|LNG_FLAG;
		}
		
		return code;
	}

	/**
	 * Moves the box and keeps the half spans set by the constructor. For example,
	 * halfLatSpan 0.05 and lat 31.2 give south 31.15 and north 31.25.
	 */
	public void recenter(double lat,double lng)
	{
		this.north = lat + halfLatSpan;
		this.south = lat - halfLatSpan;
		this.east = lng + halfLngSpan;
		this.west = lng - halfLngSpan;
	}
	
	@Override
	public String toString() {
		return "neLat:"+north+" swLat:"+south+" neLon:"+east+" swLon:"+west;
	}
}
