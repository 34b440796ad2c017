/*
 * Serializable concern entry holding its text, a Long id and a checked flag.
 */
package com.selnebex.xiangzhu.model.bean;

import java.io.Serializable;

/**
 * 关注点信息
 */
public class HouseConcern implements Serializable{  

	private static final long serialVersionUID = -7684766374449819755L;
	public boolean checked;//是否已被选中
    public String concernText;//关注内容
	public Long id;
	
}
