/*
 * One school's id, name, address, picture and type, together with the projects listed for it, each
 * with a distance.
 */
package com.selnebex.xiangzhu.model.bean;

import java.util.ArrayList;

public class SchoolEstateBean {
	public Long SchoolId;
	public String SchoolName;
	public String SchoolAddress;
	public String SchoolPicUrl;
	public long SchoolType;//学校类型 
	public ArrayList<SchoolEstateProjectBean> Projects;
}
