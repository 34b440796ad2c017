package com.selnebex.xiangzhu.model.bean;

import java.io.Serializable;

/**
 * A label shown on a project or unit: Type picks the tag style (null = default), Value is the text.
 */
public class TagInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String Type;
	public String Value;
}
