/*
 * Summary of a value project holding both a ProjectId and an Id, with name, picture, price,
 * address, description and tags.
 */
package com.selnebex.xiangzhu.model.bean;

import java.util.ArrayList;

public class ValueProjectBrief {

	public Long ProjectId;
	public Long Id;
	public String Name;
	public String PicUrl;
	public String Price;
	public String Address;
	public String Description;
	public ArrayList<String> Tags;
}
