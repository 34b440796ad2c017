/*
 * Serializable base that gives its subclasses shared Lat and Lon coordinate fields.
 */
package com.selnebex.xiangzhu.model.bean;

import java.io.Serializable;

public class MapMarker implements Serializable{
	public double Lat;
	public double Lon;
}
