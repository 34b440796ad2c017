/*
 * Defines five integer tag-type codes, numbered 1 to 5, as shared class constants.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

public class DbConstant {

	public static final int TAG_TYPE_VALUE 				= 1;	//价值标签
	public static final int TAG_TYPE_EDUCATION 		= 2;
	public static final int TAG_TYPE_TRANSITION 		= 3;
	public static final int TAG_TYPE_CONDITION 		= 4;
	public static final int TAG_TYPE_INTELLIGENCE 	= 5;
}
