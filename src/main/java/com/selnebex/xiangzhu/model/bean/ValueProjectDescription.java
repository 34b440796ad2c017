/*
 * Longer description of a value project: main, brand, position and unit texts plus a list of typed
 * indicators with pictures.
 */
package com.selnebex.xiangzhu.model.bean;

import java.util.ArrayList;

public class ValueProjectDescription {
	
	public Long Id;
	public Long ProjectId;
	public String Name;
	public String PicUrl;
	public String MainDesc;
	public String BrandDesc;
	public String PositionDesc;
	public String UnitDesc;
	public ArrayList<ValueProjectIndicator> Indicators;
}
