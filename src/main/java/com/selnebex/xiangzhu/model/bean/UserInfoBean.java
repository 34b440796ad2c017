/*
 * The profile answer: the envelope plus a data object of four text fields, each null if the answer
 * omits it.
 */
package com.selnebex.xiangzhu.model.bean;

/** /user/getInfo: the user's profile. */
public class UserInfoBean extends BaseBean {
	/**
	 * Null when the answer has no data field.
	 */
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private String userName;
		private String sex;
		private String qq;
		private String wechat;

		public String getUserName() {
			return userName;
		}

		public String getSex() {
			return sex;
		}

		public String getQq() {
			return qq;
		}

		public String getWechat() {
			return wechat;
		}
	}
}
