/*
 * One average price point, with its month kept as text.
 */
package com.selnebex.xiangzhu.model.bean;

public class MarketHistoryPriceBean {

	public int AvgPrice;
	public String Month;
}
