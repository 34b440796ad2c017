package com.selnebex.xiangzhu.model.bean;

/**
 * [Summary]活动每日新闻详情信息Bean
 */
public class ColumnListBean {

	/** 主键*/
	public Long id;
	/** 标题*/
	public String title;
	/** 内容*/
	public String content;
	/** 图片*/
	public String pictureUrl;
	/** 推送时间*/
	public String time;
	/** 是否是置顶 true 是  false 否 */
	public boolean isTop;

}
