/*
 * Market summary holding average price and sales, each with a rise flag and percentage text, plus
 * chart arrays and a month.
 */
package com.selnebex.xiangzhu.model.bean;

/**
 * 市场简报信息
 */
public class MarketSummaryBean {
	
	public int AvgPrice;
	public boolean PriceRised;
	public String PricePercentage;
	public int Sales;
	public boolean SaleRised;
	public String SalePercentage;
	public float[] xPrices;
	public String[] xMonths;
	public int Month;
}
