/*
 * New project entry with name, plate name, opening date and acreage, all stored as strings.
 */
package com.selnebex.xiangzhu.model.bean;

/**
 * 新项目预测信息
 */
public class MarketNewProjectBean {
	
	public String ProjectName;
	public String PlateName;
	public String OpeningDate;
	public String AcreageSize;

}
