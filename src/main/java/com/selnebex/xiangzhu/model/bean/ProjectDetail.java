/*
 * The full detail record of one property project, kept as plain public fields: identity, name,
 * address, pricing, developer, sale state, planning ratios, label strings, coordinates, picture
 * URLs, nearby schools and facility tags. It has no behaviour of its own, so other code fills and
 * reads the fields directly. Most values are held as strings, so no numeric parsing or checking of
 * ratios, prices or dates happens here.
 */
package com.selnebex.xiangzhu.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ProjectDetail implements Serializable {
	/**
	 * Changing this value makes instances serialized with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 施工进度
	 */
	public String CurrentPhases;
	// 物业公司
	public String PropertyCompany;
	// 楼栋总数
	public String TotalPhase;
	
	
	// 最近开盘时间
	public String LatestOpeningTime;
	/**
	 * 楼盘ID
	 */
	public Long  Id;
	/**
	 * 楼盘名称
	 */
	public String  Name;
	/**
	 * 楼盘地址
	 */
	public String  Address;
	/**
	 * 物业费用
	 */
	public String PropertyCost;
	/**
	 * 价格信息
	 */
	public String  Price; 
	
	/**
	 * 总户数
	 */
	public String  TotalApartmentCount;
	/**
	 * 开发商
	 */
	public String  Brand;
	/**
	 * 优惠策略及折扣
	 */
	public String  Discount;
	/**
	 * 特色标签
	 */
	public ArrayList<String>  Labels;
	
	/**
	 * 最早交房时间
	 */
	public String EarliestDeliverTime;
	/**
	 * 绿化率
	 */
	public String GreenRatio;
	/**
	 * 提供的图片
	 */
	public ArrayList<String>  picUrls;
	/**
	 * 提供的开发商品牌标识
	 */
	public long  BrandId;
	/**
	 * 销售状态
	 */  
	public String  SaleState;
	/**
	 * 建设规模
	 */
	public String  ScaleSize;
	/**
	 * 停车位比率
	 */
	public String  ParkRatio;
	/**
	 * 容积率
	 */
	public String  PlotRatio;
	/**
	 * 电梯配比
	 */
	public String  ElevatorApartmentRatio;
	/**
	 * 交房标准
	 */
	public String  DeliverStandard;
	/**
	 * 交通状况标识
	 */
	public String  labelTraffic;
	/**
	 * 价格竞争力标识
	 */
	public String  labelPrice;
	/**
	 * 智能家居标识
	 */
	public String  labelIntelligence;
	/**
	 * 入住条件标识
	 */
	public String  labelCondition;
	/**
	 * 纬度
	 */
	public double  Lat;
	/**
	 * 经度
	 */
	public double  Lon;
	/**
	 * 规划形式
	 */
	public String  PlannedFormat;
	/**
	 * 附近名校标识
	 */
	public String  labelSchool;
	/**
	 * 附近学校
	 */
	public ArrayList<SchoolName>  NearbySchools;
	/**
	 * A primitive boolean, so it reads false when never set; unlike the Long Id it cannot tell an
	 * absent value from false.
	 */
	public boolean  IsSupportHouseFound;
	
	/**
	 * 住宅设施标签
	 */
	public ArrayList<TagInfo>  Facilities;
	
}
