package com.selnebex.xiangzhu.model.bean;

/**
 * The envelope of the server's answers: status 200 is success, 103 an unknown or expired token;
 * errorMsg says what went wrong.
 */
public class BaseBean {
	private int status;
	private String errorMsg;

	public int getStatus() {
		return status;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
