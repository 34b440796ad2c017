/*
 * Marker position as latitude and longitude, with an integer marker type.
 */
package com.selnebex.xiangzhu.model.bean;

/**
 * mark
 */
public class MarkerInfo {
	public double latitude;
	public double longitude;
	public int MarkerType;
	
}
