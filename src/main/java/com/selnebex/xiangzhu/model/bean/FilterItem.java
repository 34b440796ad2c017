package com.selnebex.xiangzhu.model.bean;

/**
 * 可选项实体类
 */
public class FilterItem {

    /**
     * 选项名称
     */
	public String itemName;
    
    /**
     * 选项ID
     */
	public int itemId;
   
}
