/*
 * Id, name and numeric type of a school; the constants define 0 as primary and 1 as middle school.
 */
package com.selnebex.xiangzhu.model.bean;

public class SchoolName {
	public Long Id;
	public String Name;
	public int Type;
	
	public static final int SCHOOL_TYPE_PRIMARY = 0;
	public static final int SCHOOL_TYPE_MIDDLE = 1;
	
}
