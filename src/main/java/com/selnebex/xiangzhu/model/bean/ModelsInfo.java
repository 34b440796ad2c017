package com.selnebex.xiangzhu.model.bean;

/**
 * Has the same fields as FloorBuildingInfoBean.ModelsInfo and is used by
 * FloorThumbBean.ThumbInfo. The fields are package-private.
 */
public class ModelsInfo {
	int number;                         //分类数量   分类户型预览使用
	String roomDesc;                    //户型描述
	String tempId;                  //AndroidTemplateId


	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getTempId() {
		return tempId;
	}

	public void setTempId(String tempId) {
		this.tempId = tempId;
	}
	public String getRoomDesc() {
		return roomDesc;
	}

	public void setRoomDesc(String roomDesc) {
		this.roomDesc = roomDesc;
	}
}
