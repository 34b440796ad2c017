package com.selnebex.xiangzhu.model.bean;

/** /im/allotOnlRating: the online adviser given to the user. */
public class OnlineBean extends BaseBean {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private String onlineIMId;
		private String onlineName;

		public String getOnlineIMId() {
			return onlineIMId;
		}

		public String getOnlineName() {
			return onlineName;
		}
	}
}
