package com.selnebex.xiangzhu.model.bean;

/**
 * 楼盘卡片实体类
 */
public class BuildingCardBean {

    private String houseType;   //户型
    /**
     * The array is fixed at three slots, each starting null.
     */
    private String[] image = new String[3];   //图片组
    private String housePrice;   //均价
    private String houseArea;   //面积范围

}
