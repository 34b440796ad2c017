/*
 * A double loan rate paired with its description text.
 */
package com.selnebex.xiangzhu.model.bean;

/**
 * 贷款利率
 */
public class LoanRateBean {
	public String Description;
	public double Rate;
}
