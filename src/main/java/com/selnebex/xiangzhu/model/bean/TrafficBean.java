/*
 * Server reply holding status, error message, server time and a list of per-property distance,
 * travel time, mode and coordinates.
 */
package com.selnebex.xiangzhu.model.bean;

import java.util.ArrayList;

public class TrafficBean {
	/**
	 * A non-static inner class, so creating an InfoBean needs an enclosing TrafficBean instance.
	 */
	public class InfoBean {
		public long propertyId;
		public String propertyName;
		public String distance;
		public String takeTime;
		public int mode;
		public double lat;
		public double lon;
	}

	public int status;
	public String errorMsg;
	public String serverTime;
	public ArrayList<InfoBean> data;
}
