/*
 * Reply to a visit booking: status, error message, server time and a boolean result.
 */
package com.selnebex.xiangzhu.model.bean;

public class VisitHouseOrderResult {
	public int status;
	public String errorMsg;
	public String serverTime;
	public boolean data;
}
