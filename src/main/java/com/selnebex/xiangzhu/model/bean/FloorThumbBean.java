/*
 * Holds the response for a building number's details: the envelope fields plus a ThumbInfo payload
 * with an elevator-to-household ratio and a list of unit models.
 */
package com.selnebex.xiangzhu.model.bean;

import java.util.ArrayList;

/**
 *
 * 楼盘楼号详情
 *
 */
public class FloorThumbBean {

	/**
	 * Same envelope fields as FloorBuildingInfoBean, but the payload is ThumbInfo.
	 */
	public ThumbInfo data;
	public int status;
	public String serverTime;
	public boolean recommend;
	public String errorMsg;
	public ThumbInfo getData() {
		return data;
	}

	public void setData(ThumbInfo data) {
		this.data = data;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getServerTime() {
		return serverTime;
	}

	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

	public boolean isRecommend() {
		return recommend;
	}

	public void setRecommend(boolean recommend) {
		this.recommend = recommend;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * This is a non-static inner class, so creating one needs a FloorThumbBean. Its models list
	 * holds the top-level ModelsInfo, not FloorBuildingInfoBean.DataBean.ModelsInfo.
	 */
	public class ThumbInfo{

		ArrayList<ModelsInfo> models;
		String  elevatorHouseRatio;

		public String getElevatorHouseRatio() {
			return elevatorHouseRatio;
		}

		public void setElevatorHouseRatio(String elevatorHouseRatio) {
			this.elevatorHouseRatio = elevatorHouseRatio;
		}



		public ArrayList<ModelsInfo> getModels() {
			return models;
		}

		public void setModels(ArrayList<ModelsInfo> models) {
			this.models = models;
		}
	}
}
