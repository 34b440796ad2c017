package com.selnebex.xiangzhu.model.bean;

/**
 * [Summary]
 * 员工手册中楼盘楼书实体类
 */
public class StaffBuildingBook {
	public int status;
	public String serverTime;
	public boolean recommend;
	public DataEntity data;
	public String errorMsg;

	/**
	 * Static nested class, so it can be created without a StaffBuildingBook, unlike
	 * FloorBuildingInfoBean's inner classes.
	 */
	public static class DataEntity {
		public String id;
		public String title;
		public String ownUrl;
		public String detailUrl;
		public String shareUrl;
	}
}
