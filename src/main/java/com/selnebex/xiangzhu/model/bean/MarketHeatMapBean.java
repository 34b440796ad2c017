/*
 * A picture URL paired with an integer month value.
 */
package com.selnebex.xiangzhu.model.bean;

/**
 * 热力图 实体
 */

public class MarketHeatMapBean {
	
	public String PicUrl;
	public int Month;

}
