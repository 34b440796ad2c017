package com.selnebex.xiangzhu.model.bean;

/**
 * Every field starts as an empty string, so an unset result shows as blank, not null.
 */
public class CalculatorBean {
	public  String time ="";// 贷款年限;
	public  String totalLoan ="";//贷款总额;
	public  String monthly ="";//月供
	public  String compensate ="";//补偿款
	public  String totalCompensation ="";//支付总额
	public  String reduce ="";//减少利息
}
