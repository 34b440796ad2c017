/*
 * Response envelope whose data payload is a single string value.
 */
package com.selnebex.xiangzhu.model.bean;

public class LoginVerificationBean {

	public String serverTime;
	public int status;
	public String data;
	public String errorMsg;

}
