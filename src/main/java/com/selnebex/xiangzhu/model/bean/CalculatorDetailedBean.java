package com.selnebex.xiangzhu.model.bean;

/**  房贷计算*/
public class CalculatorDetailedBean {
	/** 期限*/
	public int month;
	/** 月还本*/
	public double  monthlyPrincipal;
	/** 月付息*/
	public double  monthlyInterest;
	/** 剩余本金*/
	public double  surplus;
	/**月还款*/
	public double monthlyRepayment;

	/** 详细显示年份*/
	public String year;
}
