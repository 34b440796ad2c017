package com.selnebex.xiangzhu.model.bean;

import java.util.ArrayList;

/**
 * [Summary]
 * 楼盘列表界面返回的所有数据模型，代表了楼盘列表界面的所有显示数据的结构以及权重
 */
public class FollowPropertiesBean {

	/**
	 * 关注楼盘动态信息截图
	 */
	public String pictureUrl;
	/**
	 * 楼盘动态信合
	 */
	public String dynamicContent;
	/**
	 * 进程信息
	 */
	public String progressContent;
	/**
	 * 信息交流(公告)
	 */
	public String communicationContent;
    /**
     * 关注的楼盘列表
     */
    public ArrayList<FollowPropertiesBean> followList;
}
