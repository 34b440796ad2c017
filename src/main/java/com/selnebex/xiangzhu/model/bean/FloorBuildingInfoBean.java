package com.selnebex.xiangzhu.model.bean;

import java.util.ArrayList;

/**
 * Response envelope: status, server time, error message, and a DataBean payload of images, unit
 * models and taggings.
 */
public class FloorBuildingInfoBean {

	/**
	 * The fields are public and also have accessors, and both reach the same value.
	 */
	public DataBean data;
	public int status;
	public String serverTime;
	public boolean recommend;
	public String errorMsg;



	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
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
	 * The three lists have no default and stay null until set.
	 */
	public class DataBean {
		ArrayList<ThumbsBean> thumbs;
		ArrayList<ModelsInfo> models;
		ArrayList<TaggingsBean> taggings;

		public ArrayList<ModelsInfo> getModels() {
			return models;
		}

		public void setModels(ArrayList<ModelsInfo> models) {
			this.models = models;
		}

		public ArrayList<ThumbsBean> getThumbs() {
			return thumbs;
		}

		public void setThumbs(ArrayList<ThumbsBean> thumbs) {
			this.thumbs = thumbs;
		}

		public ArrayList<TaggingsBean> getTaggings() {
			return taggings;
		}

		public void setTaggings(ArrayList<TaggingsBean> taggings) {
			this.taggings = taggings;
		}

		/**
		 * The nested classes are non-static, so creating one needs an enclosing FloorBuildingInfoBean
		 * instance.
		 */
		public class ThumbsBean{
			int id;                         //图片Id
			int isCover;                    //是否封面 0：不是封面 1：封面
			String name;                    //图片名称
			String thumb;                   //图片地址


			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public int getIsCover() {
				return isCover;
			}

			public void setIsCover(int isCover) {
				this.isCover = isCover;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getThumb() {
				return thumb;
			}

			public void setThumb(String thumb) {
				this.thumb = thumb;
			}
		}
		/**
		 * Inside this file this class shadows the top-level ModelsInfo. DataBean.models holds this
		 * type, which is not interchangeable with the other one.
		 */
		public class ModelsInfo{
			int number;                         //分类数量   分类户型预览使用
			String roomDesc;                    //户型描述
			String tempId;                  //AndroidTemplateId


			public int getNumber() {
				return number;
			}

			public void setNumber(int number) {
				this.number = number;
			}

			public String getRoomDesc() {
				return roomDesc;
			}

			public void setRoomDesc(String roomDesc) {
				this.roomDesc = roomDesc;
			}

			public String getTempId() {
				return tempId;
			}

			public void setTempId(String tempId) {
				this.tempId = tempId;
			}
		}
		/**
		 * A marker placed by pixel x/y or by the xPer/yPer ratios. thumbId holds an image Id, the same
		 * kind of value as ThumbsBean.id.
		 */
		public class TaggingsBean{
			String elevatorHouseRatio;                    //电梯户比
			String name;                     //房间号
			int x;                          //x坐标
			int thumbId;                    //图片Id
			int sellStatus;                //出售状态
			double xPer;                  //x百分比
			int y;                          //y坐标
			double yPer;                 //y百分比

			public String getElevatorHouseRatio() {
				return elevatorHouseRatio;
			}
			public void setElevatorHouseRatio(String elevatorHouseRatio) {
				this.elevatorHouseRatio = elevatorHouseRatio;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public int getX() {
				return x;
			}

			public void setX(int x) {
				this.x = x;
			}

			public int getThumbId() {
				return thumbId;
			}

			public void setThumbId(int thumbId) {
				this.thumbId = thumbId;
			}

			public int getSellStatus() {
				return sellStatus;
			}

			public void setSellStatus(int sellStatus) {
				this.sellStatus = sellStatus;
			}

			public double getXPer() {
				return xPer;
			}

			public void setxPer(double xPer) {
				this.xPer = xPer;
			}

			public int getY() {
				return y;
			}

			public void setY(int y) {
				this.y = y;
			}

			public double getYPer() {
				return yPer;
			}

			public void setyPer(double yPer) {
				this.yPer = yPer;
			}

			/**
			 * Public, with no getter or setter, unlike the other fields here.
			 */
			public int position;
		}
	}

}
