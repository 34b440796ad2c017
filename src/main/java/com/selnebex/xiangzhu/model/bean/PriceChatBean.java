/*
 * Price chart data: month labels, price values, and the y-axis minimum, maximum and step.
 */
package com.selnebex.xiangzhu.model.bean;

/**
 * 价格图表实体
 */
public class PriceChatBean {
	
	public String PropertyType;
	public String Description;
	public String[] xMonths; //X轴月份
	public float[] HistoryPrice; //价格
	public int yMin;
	public int yMax;
	public int yStep;
	
}
