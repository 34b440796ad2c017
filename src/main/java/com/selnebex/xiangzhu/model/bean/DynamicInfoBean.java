package com.selnebex.xiangzhu.model.bean;

import java.util.ArrayList;

/**
 * 楼盘动态的Bean类
 */
public class DynamicInfoBean {
	/** 主键Id*/
	public Long releaseId;
	/** 发布者头像 */
	public String releaseHeadUrl;
	/** 发布者名称 */
	public String releaseName;
	/** 发布时间 */
	public String releaseTime;
	/** 发布内容 */
	public String releaseContent;
	/** 图片地址及集合 */
	public ArrayList<String> releasePictureUrlList;
	/** 发布者的详要信息 */
	public String integralInfo;
	/** 发布者标题 */
	public String releaseTitle;

}
