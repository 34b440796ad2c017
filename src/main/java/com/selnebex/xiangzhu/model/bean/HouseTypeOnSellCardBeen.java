package com.selnebex.xiangzhu.model.bean;

/**
  * 户型在售卡片实体类
  */
public class HouseTypeOnSellCardBeen {
	
	private String houseType;   //户型
	
	/**
	 * The array is fixed at three slots, each starting null.
	 */
	private String[] image = new String[3];   //图片
	
	private String housePrice;   //均价
	
	private String houseArea;   //面积
}
