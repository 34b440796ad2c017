/*
 * Serializable place record holding a name, address, city, Long id and latitude/longitude, with no
 * behavior.
 */
package com.selnebex.xiangzhu.model.bean;

import java.io.Serializable;

public class AttentionPosition implements Serializable{  
	 
	private static final long serialVersionUID = -5809782578272943999L;
	public String Name; 
	public String address; 
	public double Lat;
	public double Lon;
	public String City;
	public Long Id;
	
}
