/*
 * One ranking row pairing a rank with a project's sales count.
 */
package com.selnebex.xiangzhu.model.bean;

/**
 * 成交量排行实体
 */
public class MarketTopSalesBean {
	
	public int Rank;
	public int Sales;
	public String ProjectName;

}
