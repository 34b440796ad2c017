/*
 * One brand ranking row holding a rank, a sales count and a brand name.
 */
package com.selnebex.xiangzhu.model.bean;

/**
 * 品牌排行实体
 */
public class MarketTopBrandBean {
	
	public int Rank;
	public int Sales;
	public String BrandName;

}
