/*
 * Details of one apartment unit type: name, description, type name, area and price as doubles,
 * orientations, position, available count, delivery standard, elevator ratio, pictures and tags.
 */
package com.selnebex.xiangzhu.model.bean;

import java.util.ArrayList;

public class UnitDetail {
	public String Name;
	public String Description;
	public String TypeName;
	public double Acreage;
	public double Price;
	public String Orientations;
	public String Position;
	public int AvailableCount;
	public String DeliverStandard;
	public String ElevatorApartmentRatio;
	public ArrayList<String> PicUrls;
	public ArrayList<TagInfo> Tags;
	public Long Id;

	/**
	 * TypeName is left out of this text, and PicUrls and Tags print through ArrayList's own
	 * toString.
	 */
	@Override
	public String toString() {
		return "UnitDetail [Name=" + Name + ", Description=" + Description + ", Acreage=" + Acreage + ", Price=" + Price + ", Orientations=" + Orientations + ", Position=" + Position
				+ ", AvailableCount=" + AvailableCount + ", ElevatorApartmentRatio=" + ElevatorApartmentRatio + ", DeliverStandard=" + DeliverStandard + ", PicUrls=" + PicUrls + ", Tags=" + Tags
				+ ", Id=" + Id + "]";
	}

}
