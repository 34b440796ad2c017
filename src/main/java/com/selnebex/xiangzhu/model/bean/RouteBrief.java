/*
 * Pre-formatted display text for one transit route: line titles, duration, total distance and
 * walking distance, filled by TransitRouteResultPack.
 */
package com.selnebex.xiangzhu.model.bean;

import java.io.Serializable;

public class RouteBrief implements Serializable {
	private static final long serialVersionUID = 7578312442283698413L;

	public String busTitle;
	public String timeCostInMinute;
	public String distanceInKm;
	public String walkInKm;

}
