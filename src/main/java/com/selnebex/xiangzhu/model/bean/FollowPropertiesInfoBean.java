package com.selnebex.xiangzhu.model.bean;

import java.util.ArrayList;

/**
 * [Summary]
 * 关注楼盘信息数据模型
 */
public class FollowPropertiesInfoBean {
	/** 关注表Id*/
	public Long id;
	/** 楼盘名*/
	public String name;
	/** 楼盘距离开盘时间*/
	public int daysRemaining;
	/** 是否是最后一页标志位*/
	public boolean noNextFrame;
	/** 主力户型集合*/
	public ArrayList<String> buildingsList;
	/** 在售楼盘数量*/
	public int buildingsNumber;
	/** 浮动价格*/
	public double floatingValue;
	/** 进度*/
	public int progress;
	/** 开盘时间*/
	public String launchTime;
	/** 楼盘动态经Bean集合*/
	public ArrayList<DynamicInfoBean> dynamicList;
	/** 价格*/
	public String price;
	/** 周边活动详情链接*/
	public String peripheryActivity;
	/** 周边活动简介*/
	public String peripheryActivityContent;
	/** 缓存的模板Id*/
	public String tempId;
}
