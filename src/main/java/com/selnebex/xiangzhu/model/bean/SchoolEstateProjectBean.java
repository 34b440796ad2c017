/*
 * A project listed for a school: its id, name and distance kept as text.
 */
package com.selnebex.xiangzhu.model.bean;

public class SchoolEstateProjectBean {
	public Long ProjectId;
	public String ProjectName;
	public String Distance;
	
}
