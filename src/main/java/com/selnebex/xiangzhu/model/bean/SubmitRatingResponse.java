/*
 * Server reply to a rating submission: status code, error message, server time and a string
 * result.
 */
package com.selnebex.xiangzhu.model.bean;

public class SubmitRatingResponse {
	public int status;
	public String errorMsg;
	public String serverTime;
	public String data;// 返回的结果
}
