/*
 * A school shown as a map marker, adding name, id, area, nature, county id and a has-project flag
 * to the position it inherits.
 */
package com.selnebex.xiangzhu.model.bean;

import java.io.Serializable;

public class SchoolBrief extends MapMarker implements Serializable {
	private static final long serialVersionUID = -9083725204461915350L;

	public String Name;
	public Long Id;
	public String Area;//面积
	public String Nature;//公有私有
	public Long CountyId;
	public int HasProject; //是否有楼盘

	public SchoolBrief(){
	
	}
	@Override
	public String toString() {
		// Lat and Lon come from MapMarker; CountyId and HasProject are left out of this text.
		return "SchoolBrief [Name=" + Name + ", Lat=" + Lat + ", Lon=" + Lon + ", Id=" + Id + ", Area=" + Area + ", Nature=" + Nature + "]";
	}

	
}
