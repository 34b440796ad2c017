/*
 * Response envelope with server time, status, error message and a nested data payload.
 */
package com.selnebex.xiangzhu.model.bean;

public class CheckRatingResult {

	public String serverTime;
	public int status;
	public Data data;
	public String errorMsg;

	public class Data {
		public int type;
		public String ratingId;

	}
}
