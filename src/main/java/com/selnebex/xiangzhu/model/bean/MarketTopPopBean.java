/*
 * One ranking row pairing a rank with a project's view count.
 */
package com.selnebex.xiangzhu.model.bean;

/**
 * 人气排行实体
 */
public class MarketTopPopBean {
	
	public int Rank;
	public int ViewCount;
	public String ProjectName;

}
