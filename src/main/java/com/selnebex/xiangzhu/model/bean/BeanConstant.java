/*
 * Shared long constants giving the numeric codes for the two school types.
 */
package com.selnebex.xiangzhu.model.bean;

public class BeanConstant {
    /**
     * 私立
     */
    public static final long SCHOOL_TYPE_PRIVATE = 3;
    /**
     * 公办
     */
    public static final long SCHOOL_TYPE_PUBLIC = 4;
}
