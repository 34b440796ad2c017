/*
 * Wraps a project summary together with a boolean checked state.
 */
package com.selnebex.xiangzhu.model.bean;

/**
 * 带checkbox的楼盘简单信息实体
 */
public class ProjectBriefCheckable {

    public ProjectBrief projectBrief;
    public boolean checked;

}
