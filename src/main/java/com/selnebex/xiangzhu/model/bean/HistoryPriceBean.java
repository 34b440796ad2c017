/*
 * Pairs an integer price with a date. The natural ordering sorts by date, so sorting a list of
 * these yields chronological order.
 */
package com.selnebex.xiangzhu.model.bean;

import java.util.Date;

/**
 * 历史价格表
 */
public class HistoryPriceBean implements Comparable<HistoryPriceBean>{
	
	public int mPrice; //月份价格
	public Date mDate;
	public HistoryPriceBean(int _Price, Date _Date) {
		super();
		mPrice = _Price;
		mDate = _Date;
	}
	
	@Override
	public String toString() {
		return "HistoryPriceBean [Price=" + mPrice + ", Date=" + mDate + "]";
	}
	
	public int compareTo(HistoryPriceBean bean) {
		// Both dates must be non-null. The price is ignored, so two entries with equal dates
		// compare as 0.
		return mDate.compareTo(bean.mDate);
	}
}
